/* Stand-in for the Youmi web page listener interface (not on Maven Central). */
package net.youmi.android.core.web.view;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageListener {
	void onWebPageFinished(WebView view, String url);

	void onWebPageStarted(WebView view, String url, Bitmap favicon);

	void onWebReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
