/*
 * Shows the intent's image URLs in a ListView with rounded-corner images, and a tapped row opens
 * BBSImagePagerActivity at that position with the same array. Disc caching is added to the display
 * options only when an SD card is mounted. Leaving with the back key empties the static
 * displayedImages collection of ImageFadeInListener.
 */
package com.zenmenix.bbsframework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.util2.StorageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class BBSImageListActivity extends BBSAbsListViewBaseActivity {

	DisplayImageOptions displayOptions;

	String[] imageUrls;

	/**
	 * Keys must match those read by BBSImagePagerActivity; position indexes imageUrls.
	 */
	static void startImagePagerActivity(BBSImageListActivity activity, int position) {
		Intent intent = new Intent(activity, BBSImagePagerActivity.class);
		intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES", activity.imageUrls);
		intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_POSITION", position);
		activity.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// displayedImages is static and outlives this activity, so it is emptied before the
		// default back handling finishes the screen.
		ImageFadeInListener.displayedImages.clear();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.activityImageList);

		imageUrls = getIntent().getExtras().getStringArray("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES");

		if (StorageUtil.isSdCardMounted()) {
			// Both branches draw corners with a radius of 20 through RoundedBitmapDisplayer; only
			// this branch adds disc caching.
			displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(DrawableRes.imageLoading)
			.showImageForEmptyUri(DrawableRes.imageEmpty)
			.showImageOnFail(DrawableRes.imageError)
			.cacheInMemory()
			.cacheOnDisc()
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
		} else {
			displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(DrawableRes.imageLoading)
			.showImageForEmptyUri(DrawableRes.imageEmpty)
			.showImageOnFail(DrawableRes.imageError)
			.cacheInMemory()
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
		}

		// The layout must contain a ListView with the id android.R.id.list, which is cast here to
		// reach setAdapter.
		absListView = (ListView) findViewById(android.R.id.list);
		((ListView) absListView).setAdapter(new ImageListAdapter(this));
		absListView.setOnItemClickListener(new ImageListItemClickListener(this));
	}
}
