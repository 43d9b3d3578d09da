/*
 * Grid adapter with one cell per URL in the activity's imageUrls. Each cell's image and progress
 * views are looked up once, cached in a GridViewHolder kept as the view's tag, and reused when the
 * cell is recycled. Every bind starts a load with a new GridImageLoadListener tied to that cell's
 * holder.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;

public final class ImageGridAdapter extends BaseAdapter {
    final BBSImageGridActivity activity;

    public ImageGridAdapter(BBSImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; only the position serves as the id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(Layout.item_grid_image, parent, false);
            holder = new GridViewHolder(this);
            assert convertView != null;
            holder.image = (ImageView) convertView.findViewById(Id.image);
            holder.progressBar = (ProgressBar) convertView.findViewById(Id.progress);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // A fresh listener for each bind lets the callbacks drive the progress bar of the cell
        // being bound now.
        activity.imageLoader.displayImage(activity.imageUrls[position], holder.image,
                activity.displayOptions, new GridImageLoadListener(this, holder));

        return convertView;
    }
}
