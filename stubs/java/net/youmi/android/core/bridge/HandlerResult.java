/* Stand-in for the Youmi JS handler result (not on Maven Central). */
package net.youmi.android.core.bridge;

public enum HandlerResult {
	UnSupport
}
