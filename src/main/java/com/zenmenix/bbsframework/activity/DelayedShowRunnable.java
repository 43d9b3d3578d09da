/*
 * Second stage of a delayed show: when run, it makes the WebView held by its WebViewShowRunnable
 * visible.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;

final class DelayedShowRunnable implements Runnable {
    final WebViewShowRunnable runnable;

    DelayedShowRunnable(WebViewShowRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.view.setVisibility(View.VISIBLE);
    }
}
