/*
 * Opens the image pager at the clicked thumbnail by passing the adapter position unchanged to the
 * gallery activity's static starter.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 实现图库中点击图库缩略图的操作。
 */
final class ImageGalleryItemClickListener implements AdapterView.OnItemClickListener {
    final BBSImageGalleryActivity activity;

    ImageGalleryItemClickListener(BBSImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BBSImageGalleryActivity.startImagePagerActivity(activity, position);
    }
}
