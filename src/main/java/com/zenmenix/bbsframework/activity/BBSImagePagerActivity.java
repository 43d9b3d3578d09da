package com.zenmenix.bbsframework.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.util2.StorageUtil;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

import java.util.HashMap;

public class BBSImagePagerActivity extends BBSImageBaseActivity {

	d_2 displayOptions;
	ViewPager pager;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Layout.activityImagePager);

		Bundle bundle = getIntent().getExtras();
		assert bundle != null;
		String[] imageUrls = bundle.getStringArray("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES");
		int pagerPosition = bundle.getInt("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_POSITION", 0);
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}

		String referer = bundle.getString("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_REF");
        HashMap<String, String> header = null;
        if (referer != null) {
            header = new HashMap<>();
            header.put("Referer", referer);
        }
		if (StorageUtil.isSdCardMounted()) {
			displayOptions = new e_2()
			.b(DrawableRes.imageEmpty)
			.c(DrawableRes.imageError)
			.a()
			.c()
			.a(com.c.a.b.a.g.EXACTLY)
			.d()
			.a(new com.c.a.b.c.b())
			.a(header)
			.e();
		} else {
			displayOptions = new e_2()
			.b(DrawableRes.imageEmpty)
			.c(DrawableRes.imageError)
			.a()
			.a(com.c.a.b.a.g.EXACTLY)
			.d()
			.a(new com.c.a.b.c.b())
			.a(header)
			.e();
		}

		pager = (ViewPager) findViewById(Id.pager);
		pager.a(new ImagePagerAdapter(this, imageUrls));
		pager.a(pagerPosition);
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
			outState.putInt("STATE_POSITION", pager.a());
	}
}
