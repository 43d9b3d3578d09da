/*
 * Settings screen that sets the shared navigation title on resume. After a theme change it redraws
 * the tab icons of its parent main screen. A settings change only calls the client's getInstance.
 */
package com.zenmenix.xcar.activity;

import android.os.Bundle;

import com.zenmenix.bbsframework.activity.BBSSettingActivity;
import com.zenmenix.xcar.application.XcarForumClient;

public class SettingActivity extends BBSSettingActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void onSettingsChanged() {
		XcarForumClient.getInstance();
	}

	@Override
	protected final void applyTheme() {
		super.applyTheme();
		// Assumes the screen runs inside MainActivity's tab host; otherwise the cast throws.
		MainActivity main = (MainActivity) getParent();
		main.refreshNavigation();
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.navigation.setTitle("偏好设置");
	}

}
