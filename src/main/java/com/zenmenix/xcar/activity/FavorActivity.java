/*
 * Shows either browsing history or saved favorites in one list, switched by two tabs in the shared
 * navigation bar, and opens a chosen topic in the thread view. The tab strip is built once on the
 * first resume and torn down on destroy. On every resume it is reattached to the navigation, and
 * the list is reloaded from the store that matches the current tab.
 */
package com.zenmenix.xcar.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenmenix.bbsframework.activity.BBSFavorActivity;
import com.zenmenix.bbsframework.data.FavorItemStore;
import com.zenmenix.bbsframework.data.HistoryStore;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.widget.BCChanelView;

import java.util.ArrayList;

public class FavorActivity extends BBSFavorActivity {

	@Override
	protected final void openTopic(TopicItem item) {
		if (item != null) {
			Intent intent = new Intent(this,
					ThreadActivity.class);
			intent.putExtra("BBSItem", item);
			startActivity(intent);
		}
	}
	
	/**
	 * Tab 0 ("历史记录", history) loads from the history store and tab 1 ("我的收藏", favorites) from the
	 * favorites store. Any other value makes loadItems leave the list unchanged.
	 */
	private int tabIndex = 0;

	private void loadItems() {
		if (tabIndex == 0) {
			setItems(HistoryStore.getInstance().getItems());
		}
		else if (tabIndex == 1) {
			setItems(FavorItemStore.getInstance().getItems());
		}
	}

	@Override
	public final void onTabSelected(int index) {
		tabIndex = index;
		loadItems();
	}
	
	private BCChanelView channelView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabIndex = 0;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the listener before dropping the view stops the tab strip from calling back
		// into an activity that is being destroyed.
		if (channelView != null) {
			channelView.setOnTabSelectListener(null);
			channelView = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (channelView == null) {
			channelView = new BCChanelView(getApplicationContext());
			channelView.setOnTabSelectListener(this);
			ArrayList<String> titles = new ArrayList<String>();
			titles.add("历史记录");
			titles.add("我的收藏");
			channelView.setTabs(titles);
			channelView.selectTab(tabIndex);
		}
		// This runs on every resume, not only when the strip is first built, because the
		// navigation is shared with the other tabs, which put their own title or view there.
		MainActivity.navigation.setCustomView(channelView);
		loadItems();
	}
	
}
