/* Stand-in for the Youmi web view host interface (not on Maven Central). */
package net.youmi.android.core.web.view;

import android.webkit.WebView;

public interface WebViewHost {
	boolean shouldOverrideUrlLoading(WebView view, String url);
}
