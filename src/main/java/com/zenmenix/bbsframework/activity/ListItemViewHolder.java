/*
 * Caches a list row's title and image views; it is stored as the row's tag so recycled rows skip
 * view lookups.
 */
package com.zenmenix.bbsframework.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItemViewHolder {
    final ImageListAdapter adapter;
    public TextView title;
    public ImageView image;

    ListItemViewHolder(ImageListAdapter adapter) {
        this.adapter = adapter;
    }
}
