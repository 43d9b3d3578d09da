package com.zenmenix.bbsframework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Gallery;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.util2.StorageUtil;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

public class BBSImageGalleryActivity extends BBSImageBaseActivity {

	String[] imageUrls;

	d_2 displayOptions;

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

		imageUrls = getIntent().getExtras().getStringArray("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES");

        if (StorageUtil.isSdCardMounted()) {
            displayOptions = new e_2()
                    .a(DrawableRes.imageLoading)
                    .b(DrawableRes.imageEmpty)
                    .c(DrawableRes.imageError)
                    .b()
                    .c()
                    .d()
                    .a(Bitmap.Config.RGB_565)
                    .e();
        } else {
            displayOptions = new e_2()
                    .a(DrawableRes.imageLoading)
                    .b(DrawableRes.imageEmpty)
                    .c(DrawableRes.imageError)
                    .b()
                    .d()
                    .a(Bitmap.Config.RGB_565)
                    .e();
        }

		Gallery gallery = (Gallery) findViewById(Id.gallery);
		gallery.setAdapter(new ImageGalleryAdapter(this, (byte) 0));
		gallery.setOnItemClickListener(new ImageGalleryItemClickListener(this));
	}
}
