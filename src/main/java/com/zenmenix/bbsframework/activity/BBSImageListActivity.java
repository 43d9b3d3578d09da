package com.zenmenix.bbsframework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.util2.StorageUtil;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

public class BBSImageListActivity extends BBSAbsListViewBaseActivity {

	d_2 displayOptions;

	String[] imageUrls;

	static void startImagePagerActivity(BBSImageListActivity activity, int position) {
		Intent intent = new Intent(activity, BBSImagePagerActivity.class);
		intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES", activity.imageUrls);
		intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_POSITION", position);
		activity.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		ImageFadeInListener.displayedImages.clear();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.activityImageList);

		imageUrls = getIntent().getExtras().getStringArray("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES");

		if (StorageUtil.isSdCardMounted()) {
			displayOptions = new e_2()
			.a(DrawableRes.imageLoading)
			.b(DrawableRes.imageEmpty)
			.c(DrawableRes.imageError)
			.b()
			.c()
			.d()
			.a(new com.c.a.b.c.c())
			.e();
		} else {
			displayOptions = new e_2()
			.a(DrawableRes.imageLoading)
			.b(DrawableRes.imageEmpty)
			.c(DrawableRes.imageError)
			.b()
			.d()
			.a(new com.c.a.b.c.c())
			.e();
		}

		absListView = (ListView) findViewById(android.R.id.list);
		((ListView) absListView).setAdapter(new ImageListAdapter(this));
		absListView.setOnItemClickListener(new ImageListItemClickListener(this));
	}
}
