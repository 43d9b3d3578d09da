/*
 * Caches a grid cell's image and progress views; it is stored as the cell's tag so recycled cells
 * skip view lookups.
 */
package com.zenmenix.bbsframework.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class GridViewHolder {
    final ImageGridAdapter adapter;
    ImageView image;
    ProgressBar progressBar;

    GridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
