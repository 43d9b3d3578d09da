/*
 * Per-cell image loading callbacks for the grid. The cell's progress bar is reset to zero and
 * shown when a load starts, and hidden when the load either completes or fails.
 */
package com.zenmenix.bbsframework.activity;

import android.graphics.Bitmap;
import android.view.View;

final class GridImageLoadListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
    final ImageGridAdapter adapter;
    final GridViewHolder holder;

    GridImageLoadListener(ImageGridAdapter adapter, GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The reset matters because a recycled cell keeps its progress bar state from the image it
        // showed before.
        holder.progressBar.setProgress(0);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        holder.progressBar.setVisibility(View.GONE);
    }
}
