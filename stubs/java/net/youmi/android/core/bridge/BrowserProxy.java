/* Stand-in for the Youmi browser proxy interface (not on Maven Central). */
package net.youmi.android.core.bridge;

public interface BrowserProxy {
	boolean proxyClearWebViewHistory();

	boolean proxyCloseCurrentWindow();

	boolean proxyLoadUrl(String url);

	boolean proxyPostUrl(String url, byte[] postData);

	boolean proxySetVisibility(int visibility);
}
