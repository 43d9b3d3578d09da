/*
 * Gallery adapter with one ImageView per URL in the activity's imageUrls array, loaded through the
 * activity's image loader and display options. Both the item and the id are the position itself.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenmenix.bbsframework.Layout;

final class ImageGalleryAdapter extends BaseAdapter {
    final BBSImageGalleryActivity activity;

    ImageGalleryAdapter(BBSImageGalleryActivity activity) {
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
        ImageView imageView = (ImageView) convertView;
        // A recycled view is reused as it is, because each entry is only an ImageView;
        // displayImage then points it at the new URL.
        if (imageView == null) {
            imageView = (ImageView) activity.getLayoutInflater().inflate(Layout.item_gallery_image, parent,
                    false);
        }

        activity.imageLoader.displayImage(activity.imageUrls[position], imageView,
                activity.displayOptions);

        return imageView;
    }
}
