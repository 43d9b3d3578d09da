package com.zenmenix.xcar;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Keeps all that screens pass to their WebView (the thread screen fills its page through javascript: URLs); Robolectric keeps only the last. */
@Implements(WebView.class)
public class PageRecorder extends ShadowWebView {
	public static final StringBuilder page = new StringBuilder();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		page.append(url).append('\n');
		super.loadUrl(url);
	}
}
