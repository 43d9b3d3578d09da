/*
 * Presents forum sections under three tabs in the shared navigation. Tabs 0 and 2 switch the base
 * list into modes 0 and 2, and tab 1 calls showListMode. Mode 2 keeps its own grouped list in
 * topics, which initData seeds from saved settings; any non-empty load that arrives in a mode
 * other than 0 replaces that list and saves it again. Tapping a row opens a sub-topic list for a
 * result, and the parser is built with the current tab index, so a tab change affects the next
 * load.
 */
package com.zenmenix.xcar.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenmenix.bbsframework.activity.BBSListActivity;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.Section;
import com.zenmenix.bbsframework.data.TopicRef;
import com.zenmenix.bbsframework.parser.ListParser;
import com.zenmenix.bbsframework.widget.BCChanelView;
import com.zenmenix.bbsframework.widget.OnTabSelectListener;
import com.zenmenix.xcar.core.parser.ListEntryParser;

import java.util.ArrayList;

public class ListActivity extends BBSListActivity implements OnTabSelectListener {

	/**
	 * In mode 2 the group index picks a Section from topics and the position picks a child inside
	 * it. For example, group 1 and position 3 return the fourth ref of the second section.
	 */
	@Override
	public final TopicRef getChildItem(int group, int position) {
		int mode = getMode();
		if (mode == 2) {
			Section section = (Section) topics.get(group);
			ArrayList children = section.getItems();
			return (TopicRef) children.get(position);
		} else
			return super.getChildItem(group, position);
	}

	@Override
	protected final ArrayList getItems(int mode) {
		if (mode == 2)
			return topics;
		else
			return super.getItems(mode);
	}

	@Override
	public final void logItem(TopicRef item) {
		if (item != null) {
			Intent intent = new Intent(this, SubTopicActivity.class);
			intent.putExtra("BBSTopic", item);
			ListActivity.this.startActivityForResult(intent, 1);
		}
	}

	@Override
	protected final void setItems(ArrayList data) {
		// A null or empty result only ends the refresh, so an empty load never wipes the cached
		// topics.
		if (data != null && data.size() > 0) {
			final int mode = getMode();
			if (mode == 0) {
				super.setItems(data);
			} else {
				topics.clear();
				topics.addAll(data);
				AppSettings.getInstance().saveOtherSettings(data);
				refreshViews();
			}
		} else
			stopRefresh();
	}

	/**
	 * Grouped list of Section entries shown in mode 2. It must be set by initData before
	 * dispatchRefresh or getChildItem read it.
	 */
	ArrayList topics;
	private BCChanelView channelView;

	private int tabIndex = 0;

	@Override
	public final void onTabSelected(int index) {
		tabIndex = index;
		loadTab(tabIndex);
	}

	@Override
	public final void dispatchRefresh(int mode) {
		switch (mode) {
		case 0:
		case 1:
			super.dispatchRefresh(mode);
			break;
		case 2:
			// When topics are cached and refresh is allowed, mode 2 only stops the spinner and
			// does not reload. Otherwise it starts a load unless one is already running. Modes
			// other than 0, 1 and 2 have no case and do nothing.
			if (topics.size() > 0 && getCanRefresh()) {
				stopRefresh();
			} else if (!getLoading())
				startRefreshTask();
			break;
		}
	}

	@Override
	protected final ListParser createListParser() {
		return new ListEntryParser(tabIndex);
	}

	@Override
	public final void initData() {
		topics = AppSettings.getInstance().loadOtherSettings();
		if (topics == null)
			topics = new ArrayList();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
			titles.add("地方论坛");
			titles.add("我的收藏");
			titles.add("车型论坛");
			channelView.setTabs(titles);
			channelView.selectTab(tabIndex);
			// loadTab runs here only when the strip is first built, so later resumes keep the
			// current mode.
			loadTab(tabIndex);
		}
		MainActivity.navigation.setCustomView(channelView);
	}

	private void loadTab(int index) {
		switch (index) {
		case 0:
			switchMode(0);
			break;
		case 1:
			showListMode();
			break;
		case 2:
			switchMode(2);
			break;
		}
	}
	
}
