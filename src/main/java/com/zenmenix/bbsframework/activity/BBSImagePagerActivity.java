/*
 * Full-screen pager over the image URLs passed in the intent, starting at the IMAGE_POSITION extra
 * (0 if absent) or at the page saved under STATE_POSITION when the activity is recreated. An
 * optional IMAGE_REF extra becomes a Referer header passed to the downloader through
 * extraForDownloader. Images are reset before loading, scaled EXACTLY, faded in over 500 ms, and
 * disc-cached only when an SD card is mounted.
 */
package com.zenmenix.bbsframework.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.util2.StorageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;

public class BBSImagePagerActivity extends BBSImageBaseActivity {

	DisplayImageOptions displayOptions;
	ViewPager pager;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView and throws if it comes
		// later, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Layout.activityImagePager);

		Bundle bundle = getIntent().getExtras();
		assert bundle != null;
		String[] imageUrls = bundle.getStringArray("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES");
		int pagerPosition = bundle.getInt("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_POSITION", 0);
		// A saved position overrides the intent one: opened at extra 2 and swiped to page 4, a
		// recreated activity returns to page 4.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}

		String referer = bundle.getString("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_REF");
        // Stays null when no referer extra is given, so the downloader then gets no extra header.
        HashMap<String, String> header = null;
        if (referer != null) {
            header = new HashMap<>();
            header.put("Referer", referer);
        }
		if (StorageUtil.isSdCardMounted()) {
			displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(DrawableRes.imageEmpty)
			.showImageOnFail(DrawableRes.imageError)
			.resetViewBeforeLoading()
			.cacheOnDisc()
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new FadeInBitmapDisplayer(500))
			.extraForDownloader(header)
			.build();
		} else {
			displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(DrawableRes.imageEmpty)
			.showImageOnFail(DrawableRes.imageError)
			.resetViewBeforeLoading()
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new FadeInBitmapDisplayer(500))
			.extraForDownloader(header)
			.build();
		}

		pager = (ViewPager) findViewById(Id.pager);
		pager.setAdapter(new ImagePagerAdapter(this, imageUrls));
		// Called after setAdapter so the adapter's pages exist when the start position is applied.
		pager.setCurrentItem(pagerPosition);
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Stored under the same key that onCreate reads back from savedInstanceState.
			outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
}
