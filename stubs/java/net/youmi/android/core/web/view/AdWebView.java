/* Stand-in for the Youmi ad web view (not on Maven Central): a WebView with the given client. */
package net.youmi.android.core.web.view;

import android.content.Context;
import android.webkit.WebView;

import net.youmi.android.offers.web.client.OffersWebClient;

public class AdWebView extends WebView {
	public final WebViewConfig config;
	public final WebViewHost host;

	public AdWebView(Context context, WebViewConfig config, OffersWebClient client, WebViewHost host) {
		super(context);
		this.config = config;
		this.host = host;
		setWebViewClient(client);
	}
}
