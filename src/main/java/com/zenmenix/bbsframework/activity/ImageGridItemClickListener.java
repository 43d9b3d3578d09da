/*
 * Opens the image pager from the grid, passing the clicked position unchanged to the grid
 * activity's static starter.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;
import android.widget.AdapterView;

final class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
    final BBSImageGridActivity activity;

    ImageGridItemClickListener(BBSImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BBSImageGridActivity.startImagePagerActivity(activity, position);
    }
}
