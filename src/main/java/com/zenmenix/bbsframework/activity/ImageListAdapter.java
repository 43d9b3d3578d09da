/*
 * List adapter with one row per URL in the activity's imageUrls, each row holding a numbered title
 * and an image loaded through the activity's loader and display options. Rows reuse a
 * ListItemViewHolder kept as the view's tag, and all rows share one fade-in listener.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;

final class ImageListAdapter extends BaseAdapter {
    final BBSImageListActivity activity;

    /**
     * One listener is enough for every row because ImageFadeInListener keeps its record of shown
     * URIs in a static list, not per instance.
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadingListener = new ImageFadeInListener();

    ImageListAdapter(BBSImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(Layout.item_list_image, parent,
                    false);
            holder = new ListItemViewHolder(this);
            holder.title = (TextView) convertView.findViewById(Id.text);
            holder.image = (ImageView) convertView.findViewById(Id.image);
            convertView.setTag(holder);
        } else {
            holder = (ListItemViewHolder) convertView.getTag();
        }

        // Titles are one-based: position 0 shows "Item 1".
        holder.title.setText("Item " + (position + 1));

        activity.imageLoader.displayImage(activity.imageUrls[position], holder.image,
                activity.displayOptions, loadingListener);

        return convertView;
    }
}
