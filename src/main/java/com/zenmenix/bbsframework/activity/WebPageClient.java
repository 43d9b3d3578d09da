/*
 * WebView client that reports finished page loads to a BBSWebViewActivity. It reaches the activity
 * only through a weak reference, so the client does not keep it from being garbage-collected, and
 * links open in the same WebView.
 */
package com.zenmenix.bbsframework.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

final class WebPageClient extends WebViewClient {
    protected WeakReference activityRef;

    public WebPageClient(BBSWebViewActivity activity) {
        activityRef = new WeakReference(activity);
    }

    public void onLoadResource(WebView view, String url) {
        BBSWebViewActivity activity = (BBSWebViewActivity) activityRef.get();
    }

    public void onPageFinished(WebView view, String url) {
        BBSWebViewActivity webViewActivity = (BBSWebViewActivity) activityRef.get();
        // If the activity has already been collected, the finished load is dropped.
        if (webViewActivity != null) {
            webViewActivity.onPageLoaded(view, url);
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        BBSWebViewActivity activity = (BBSWebViewActivity) activityRef.get();
    }

    /**
     * Returning false lets the WebView load the link itself, in the same view.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        BBSWebViewActivity activity = (BBSWebViewActivity) activityRef.get();
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
