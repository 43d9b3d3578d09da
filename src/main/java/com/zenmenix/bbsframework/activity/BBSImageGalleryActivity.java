/*
 * Shows the image URLs passed in the intent in a Gallery, and a tap opens BBSImagePagerActivity at
 * that position with the same URL array. The display options built in onCreate always use the
 * loading, empty and error placeholders with RGB_565 bitmaps, and add disc caching only when
 * StorageUtil reports a mounted SD card. The adapter and click listener are given this activity,
 * which holds the URLs and options in package-visible fields.
 */
package com.zenmenix.bbsframework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Gallery;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.util2.StorageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BBSImageGalleryActivity extends BBSImageBaseActivity {

	String[] imageUrls;

	DisplayImageOptions displayOptions;

	/**
	 * The extra keys must match the ones BBSImagePagerActivity reads; position is an index into
	 * imageUrls, so the pager opens on that same image.
	 */
	static void startImagePagerActivity(BBSImageGalleryActivity activity, int position) {
		Intent intent = new Intent(activity, BBSImagePagerActivity.class);
		intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES", activity.imageUrls);
		intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_POSITION", position);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.activityImageGallery);

		// getExtras() is used without a null check, so the starting intent must carry the IMAGES
		// extra.
		imageUrls = getIntent().getExtras().getStringArray("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES");

        // Without a mounted card the options differ only by leaving out cacheOnDisc, so images are
        // then cached in memory alone.
        if (StorageUtil.isSdCardMounted()) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showStubImage(DrawableRes.imageLoading)
                    .showImageForEmptyUri(DrawableRes.imageEmpty)
                    .showImageOnFail(DrawableRes.imageError)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        } else {
            displayOptions = new DisplayImageOptions.Builder()
                    .showStubImage(DrawableRes.imageLoading)
                    .showImageForEmptyUri(DrawableRes.imageEmpty)
                    .showImageOnFail(DrawableRes.imageError)
                    .cacheInMemory()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

		Gallery gallery = (Gallery) findViewById(Id.gallery);
		gallery.setAdapter(new ImageGalleryAdapter(this));
		gallery.setOnItemClickListener(new ImageGalleryItemClickListener(this));
	}
}
