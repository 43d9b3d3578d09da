/* Stand-in for the Youmi JS SDK handler interface (not on Maven Central). */
package net.youmi.android.core.bridge;

public interface JsSdkHandler {
	HandlerResult js_SDK_Handler_ClearCurrentBrowserHistory();

	boolean js_SDK_Handler_RunOnUIThread(Runnable runnable);
}
