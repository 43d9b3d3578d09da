/*
 * Shows the intent's image URLs in a grid, and tapping a cell opens BBSImagePagerActivity at that
 * index with the same array. Unlike the gallery and list screens, its display options always
 * enable disc caching without checking for an SD card.
 */
package com.zenmenix.bbsframework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BBSImageGridActivity extends BBSAbsListViewBaseActivity {

	String[] imageUrls;

	DisplayImageOptions displayOptions;

	/**
	 * Keys must match those read by BBSImagePagerActivity; position indexes imageUrls.
	 */
	static void startImagePagerActivity(BBSImageGridActivity activity, int position) {
		Intent intent = new Intent(activity, BBSImagePagerActivity.class);
		intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES", activity.imageUrls);
		intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_POSITION", position);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.activityImageGrid);

		// The starting intent must carry the IMAGES extra, since getExtras() is not null-checked.
		imageUrls = getIntent().getExtras().getStringArray("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES");

		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(DrawableRes.imageLoading)
				.showImageForEmptyUri(DrawableRes.imageEmpty)
				.showImageOnFail(DrawableRes.imageError)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// absListView is a field of the base class typed as a general list view, so it is cast to
		// GridView to call setAdapter.
		absListView = (GridView) findViewById(Id.imageGrid);
		((GridView) absListView).setAdapter(new ImageGridAdapter(this));
		absListView.setOnItemClickListener(new ImageGridItemClickListener(this));
	}
}
