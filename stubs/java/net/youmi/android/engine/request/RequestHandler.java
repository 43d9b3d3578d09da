/* Stand-in for the Youmi request handler (not on Maven Central): holds the proxy and request. */
package net.youmi.android.engine.request;

import android.content.Context;

import net.youmi.android.core.bridge.AdRequest;
import net.youmi.android.core.bridge.BrowserProxy;

public class RequestHandler {
	public final BrowserProxy proxy;
	public final AdRequest request;

	public RequestHandler(Context context, BrowserProxy proxy, AdRequest request) {
		this.proxy = proxy;
		this.request = request;
	}
}
