/*
 * Opens the image pager from the list, passing the clicked row position unchanged to the list
 * activity's static starter.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;
import android.widget.AdapterView;

final class ImageListItemClickListener implements AdapterView.OnItemClickListener {
    final BBSImageListActivity activity;

    ImageListItemClickListener(BBSImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BBSImageListActivity.startImagePagerActivity(activity, position);
    }
}
