/*
 * When run, schedules a DelayedShowRunnable so the WebView becomes visible 100 ms later.
 */
package com.zenmenix.bbsframework.activity;

import android.os.Handler;
import android.webkit.WebView;

/**
 * 延迟显示WebView。
 */
final class WebViewShowRunnable implements Runnable {
    final BBSWebViewActivity activity;
    final WebView view;

    WebViewShowRunnable(BBSWebViewActivity activity, WebView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // new Handler() binds to the Looper of the calling thread, so run must execute on a thread
        // that has one.
        new Handler().postDelayed(new DelayedShowRunnable(this), 100);
    }
}
