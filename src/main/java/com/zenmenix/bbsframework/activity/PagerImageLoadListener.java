/*
 * Loading callbacks for one pager page. The page's loading bar is shown when a load starts and
 * hidden when it completes or fails; on failure, the failure type is turned into a short message
 * that is shown as a toast with the pager activity as its context.
 */
package com.zenmenix.bbsframework.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

final class PagerImageLoadListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
    final ImagePagerAdapter adapter;
    final ProgressBar progressBar;

    PagerImageLoadListener(ImagePagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        String message = null;
        // Each failure type listed here gets a fixed English message; any type that is not listed
        // leaves the message null.
        switch (failReason.getType()) {
        case IO_ERROR:
            message = "Input/Output error";
            break;
        case DECODING_ERROR:
            message = "Image can't be decoded";
            break;
        case NETWORK_DENIED:
            message = "Downloads are denied";
            break;
        case OUT_OF_MEMORY:
            message = "Out Of Memory error";
            break;
        case UNKNOWN:
            message = "Unknown error";
            break;
        }
        Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}
