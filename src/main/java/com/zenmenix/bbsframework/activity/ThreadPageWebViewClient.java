package com.zenmenix.bbsframework.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

final class ThreadPageWebViewClient extends WebViewClient {
	protected WeakReference activityRef;
	
	public ThreadPageWebViewClient(BBSThreadActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		final BBSThreadActivity activity = (BBSThreadActivity) activityRef.get();
        if (activity != null) {
    		activity.applyFontSize();
    		activity.applyTheme();
    		activity.reloadThread();
        }
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean onPage = false;
        final BBSThreadActivity activity = (BBSThreadActivity) activityRef.get();
        if (activity != null) {
            // Fixed commands must match in full, ignoring case, while the reply_, weborg, toguser
            // and share prefixes are matched case-sensitively.
            if (url.equalsIgnoreCase("http://next/")) {
                activity.goToPage(activity.currentPage + 1);
                onPage = true;
            } else if (url.equalsIgnoreCase("http://prev/")) {
                activity.goToPage(activity.currentPage - 1);
                onPage = true;
            } else if (url.equalsIgnoreCase("http://back/")) {
            	activity.finish();
            	onPage = true;
            } else if (url.equalsIgnoreCase("http://last/")) {
            	activity.goToPage(activity.lastPage);
            	onPage = true;
            } else if (url.equalsIgnoreCase("http://first/")) {
            	activity.goToPage(1);
            	onPage = true;
            } else if (url.equalsIgnoreCase("http://refresh/")) {
            	activity.loadPage(activity.currentUrl);
            	onPage = true;
            } else if (url.startsWith("http://reply_")) {
            	url = url.replace("http://reply_", "");
            	url = url.replace("/", "");
            	activity.checkLoginThenReply(Integer.parseInt(url));
            	onPage = true;
            } else if (url.startsWith("http://weborg/")) {
            	activity.openInBrowser();
            	onPage = true;
            } else if (url.startsWith("http://toguser/")) {
            	// The flag is flipped before toggleLandlordOnly runs, so that method sees the new
            	// value.
            	activity.landlordOnly = !activity.landlordOnly;
            	activity.toggleLandlordOnly();
            	onPage = true;
            } else if (url.startsWith("http://share/")) {
            	activity.sharePost();
            	onPage = true;
            }
            if (onPage) {
            	// drop the pending single-tap message
                activity.uiHandler.removeMessages(0);
            }
        }
		// Returns true for every URL, so the web view never navigates on its own, and an unmatched
		// address is simply dropped.
		return true;
	}
}
