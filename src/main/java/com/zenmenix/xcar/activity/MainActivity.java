/*
 * Sets up the main tabbed screen with four tabs, for hot topics, bookmarks, sections and settings,
 * each backed by its own activity. After the base navigation refresh it sets day and night icons
 * for each tab. It also gives the base class an address for update checks and uses the client's
 * user agent as the page tag.
 */
package com.zenmenix.xcar.activity;

import com.zenmenix.bbsframework.activity.BBSMainActivity;
import com.zenmenix.xcar.R;
import com.zenmenix.xcar.application.XcarForumClient;

public class MainActivity extends BBSMainActivity {

	@Override
	protected final String getUpdateUrl() {
		return "http://www.forumapp.example/bkyd/android/xcar.xml";
	}

	@Override
	protected final void initContent() {
		addTab("热帖", HotActivity.class);
		addTab("书签", FavorActivity.class);
		addTab("版块", ListActivity.class);
		addTab("设置", SettingActivity.class);
	}
	
	@Override
	public final String getPageTag() {
        return XcarForumClient.getUserAgent();
    }
	
	@Override
	public final void refreshNavigation() {
		super.refreshNavigation();
		// Icon indexes follow the order of the addTab calls in initContent, so reordering the tabs
		// there needs the same change here.
		updateTabIcon(0, R.drawable.tab_hot_day, R.drawable.tab_hot_night);
		updateTabIcon(1, R.drawable.tab_favor_day, R.drawable.tab_favor_night);
		updateTabIcon(2, R.drawable.tab_list_day, R.drawable.tab_list_night);
		updateTabIcon(3, R.drawable.tab_setting_day,
				R.drawable.tab_setting_night);
	}

}
