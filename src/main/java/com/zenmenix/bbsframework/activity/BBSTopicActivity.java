/*
 * Shows a pull-to-refresh list of forum topics, optionally split into channel tabs, and loads
 * pages into it with TopicLoadTask instances. onCreate builds the adapter through createAdapter,
 * binds it to the inner ListView over the shared items list, and sets up the channel tabs from
 * channels. k() starts a fresh load: it cancels the running task, asks createLoader for a new
 * ForumParser, points it at the channel from getCurrentTopic and resets pageNumber to 1. A footer
 * tap instead runs a load-more task on pager's content with pageNumber advanced. The adapter's
 * footer state records which of the two tasks is in flight, and k() reads it to choose which one
 * to cancel.
 */
package com.zenmenix.bbsframework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.adapter.FooterState;
import com.zenmenix.bbsframework.adapter.PostListAdapter;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.PageInfo;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.data.TopicRef;
import com.zenmenix.bbsframework.parser.ForumParser;
import com.zenmenix.bbsframework.widget.BCChanelView;
import com.zenmenix.bbsframework.widget.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class BBSTopicActivity extends BBSActivity implements AdapterView.OnItemClickListener, OnTabSelectListener,
		com.handmark.pulltorefresh.library.b {
	
	PullToRefreshListView pullToRefresh;
	ListView listView;
	
	/**
	 * Backing list shared with the adapter from onCreate onward; setItems fills it in place and
	 * onDestroy nulls it.
	 */
	ArrayList items;
	
	PageInfo pager;
	PostListAdapter adapter;
	ForumParser loader;
	private TopicLoadTask refreshTask, loadMoreTask;
	private BCChanelView channelView;
	ArrayList channels;
	/**
	 * Page counter: each refresh in k() resets it to 1, and each footer load-more raises it by
	 * one.
	 */
	int pageNumber;
	/**
	 * Index into channels of the selected tab; defaults to the first.
	 */
	private int channelIndex = 0;

	public void openItemAt(int position) {
		// Subtracts one to turn the list position into an adapter index; onItemClick only calls
		// this for positions 1 to getCount(), so indexes 0 to getCount()-1 are read.
		openTopic((TopicItem) adapter.getItem(position - 1));
	}
	
	public void onSubItemClick(int position, int subPosition) {
	}
	
	protected void openTopic(final TopicItem item) {
	}
	
	public final void setItems(ArrayList list) {
		// Fills the existing list rather than assigning a new one, since this instance is the one
		// handed to adapter.setItems in onCreate; invalidateViews then redraws the rows.
		items.clear();
		items.addAll(list);
		listView.invalidateViews();
	}
	
	@Override
	public void onTabSelected(int pos) {
		// Stored before the pull-to-refresh calls, so getCurrentTopic reads the newly chosen
		// channel from here on.
		this.channelIndex = pos;
		pullToRefresh.e();
		pullToRefresh.f();
	}
	
	protected TopicRef getCurrentTopic() {
		// With no channels this gives null, and k() then loads getDefaultUrl() instead; otherwise
		// channelIndex must be a valid index.
		if (channels == null || channels.size() <= 0) return null;
		return (TopicRef) channels.get(channelIndex);
	}
	
	int getLayoutId() {
		return Layout.bbs_topic;
	}
	
	protected Class getAdapterClass() {
		return PostListAdapter.class;
	}
	
	// instantiates the adapter class through its first public constructor
	protected PostListAdapter createAdapter() {
		Constructor[] constructors = getAdapterClass().getConstructors();
		Constructor constructor = null;
		try {
			// Indexing an empty array throws, and that is swallowed, so a class with no public
			// constructor gives a null adapter; the chosen constructor must take this activity as
			// its only argument.
			constructor = constructors[0];
		} catch (Exception e) {}
		if (constructor != null) {
			try {
				return (PostListAdapter) constructor.newInstance(this);
			} catch (Exception e) { throw new RuntimeException(e); }
		}
		return null;
	}
	
	protected final PostListAdapter getAdapter() {
		return adapter;
	}
	
	protected ForumParser createLoader() {
		return null;
	}

	protected final void updateChannelView() {
		ArrayList list = null;
		if (channels != null) {
			list = new ArrayList();
			// Each tab label is the channel's topic id, kept in channel order, so tab positions
			// line up with channelIndex.
			for (final Object ref: channels) {
				final TopicRef tref = (TopicRef)ref;
				list.add(tref.getTopicId());
			}
		}
		// channelView is only assigned in this branch, so onDestroy releases it only when tabs
		// were shown.
		if (list != null && list.size() > 0) {
			channelView = (BCChanelView) findViewById(Id.topic_channels);
			channelView.setOnTabSelectListener(this);
			channelView.markReady();
			channelView.setTabs(list);
			channelView.selectTab(channelIndex);
			channelView.setVisibility(View.VISIBLE);
		} else {
			((BCChanelView) findViewById(Id.topic_channels)).setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void k() {
		// The footer state tells which task is in flight: a refresh cancels only refreshTask, and
		// a load-more cancels only loadMoreTask.
		if (adapter.getFooterState() == FooterState.Adapter_Refreshing) {
			if (refreshTask != null) {
				refreshTask.cancel(true);
				refreshTask = null;
			}
		} else if (adapter.getFooterState() == FooterState.Adapter_LoadingMore) {
			if (loadMoreTask != null) {
				loadMoreTask.cancel(true);
				loadMoreTask = null;
			}
		}
		if (loader != null) {
			loader.reset();
			loader = null;
		}	
		// A new loader replaces the previous one, which is reset first; if a subclass returns
		// null, no task starts and only the pull-to-refresh call below runs.
		loader = createLoader();
		if (loader != null) {
			pageNumber = 1;
			final TopicRef ref = getCurrentTopic();
			loader.setForum(ref);
			adapter.setFooterState(FooterState.Adapter_Refreshing);
			// With the footer disabled, onItemClick treats no tap as a footer tap until it is
			// enabled again.
			adapter.setFooterEnabled(false);
			if (refreshTask != null) {
				refreshTask.cancel(true);
				refreshTask = null;
			}
			refreshTask = new TopicLoadTask(this);
			// Example: with three channels and channelIndex 2, the task gets the third TopicRef's
			// title; with no channels it gets getDefaultUrl(), which is null unless a subclass
			// overrides it.
			if (ref != null) {
				refreshTask.execute(ref.getTitle());
			} else {
				refreshTask.execute(getDefaultUrl());
			}
		} else {
			pullToRefresh.e();
		}
	}
	
	public String getDefaultUrl() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		
		// Created before the adapter so that adapter.setItems receives a non-null list.
		items = new ArrayList();

		pullToRefresh = (PullToRefreshListView) findViewById(Id.topic_list);
		pullToRefresh.a(this);
		// createAdapter must return an adapter here, because the next line uses it at once.
		adapter = createAdapter();
		adapter.setFooterState(FooterState.Adapter_Normal);
		adapter.setItems(items);
		
		listView = (ListView) pullToRefresh.c();
		listView.setAdapter(adapter);
		listView.setSelector(this.getResources().getDrawable(DrawableRes.listSelector));
		adapter.setListView(listView);
		listView.setOnItemClickListener(this);
		pullToRefresh.f();
		
		// Runs after setContentView so findViewById can find the tab view; channels must already
		// be set for tabs to appear, otherwise the tab view is hidden.
		updateChannelView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pending tasks are cancelled first, so none of them finishes into the views and fields
		// cleared below.
		if (refreshTask != null) {
			refreshTask.cancel(true);
			refreshTask = null;
		}
		if (loadMoreTask != null) {
			loadMoreTask.cancel(true);
			loadMoreTask = null;
		}
		pullToRefresh.a((com.handmark.pulltorefresh.library.b) null);
		listView.setOnItemClickListener(null);
		listView.setAdapter(null);

		if (channelView != null) {
			channelView.setOnTabSelectListener(null);
			channelView.release();
			channelView = null;
		}
		
		if (adapter != null) adapter.release();
		adapter = null;

		if (loader != null) {
			loader.reset();
			loader = null;
		}
		
		if (pager != null) {
			pager.clearContent();
			pager = null;
		}
		
		channels = null;
		pullToRefresh = null;
		listView = null;
		items = null;
		Runtime.getRuntime().gc();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// When the footer is enabled, any position at or past getCount() counts as a footer tap;
		// otherwise positions 1 to getCount() open a topic.
		if (adapter.isFooterEnabled() && position >= adapter.getCount()) {
			// Only a footer in its normal state starts a load, so repeated taps while a load runs
			// do nothing.
			if (adapter.getFooterState() == FooterState.Adapter_Normal) {
				adapter.setFooterState(FooterState.Adapter_LoadingMore);
				listView.invalidateViews();
				if (pager != null && pager.getContent() != null) {
					if (loadMoreTask != null) {
						loadMoreTask.cancel(true);
						loadMoreTask = null;
					}
					// pageNumber goes up before the task starts, and the task is given pager's
					// content rather than a page number.
					pageNumber++;
					loadMoreTask = new TopicLoadTask(BBSTopicActivity.this);
					loadMoreTask.execute(pager.getContent());
				}
			}
		} else {
			if (position > 0 && position <= adapter.getCount()) {
				openItemAt(position);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AppSettings settings = AppSettings.getInstance();
		settings.isNightMode();
		// Theme values are applied again on every resume, so a change made elsewhere shows on
		// return to this screen.
		pullToRefresh.a(settings.getHeaderColor());
		listView.setDivider(this.getResources().getDrawable(DrawableRes.itemDivider));
		listView.setDividerHeight(1);
		listView.setHeaderDividersEnabled(false);
		findViewById(Id.topic_background).setBackgroundColor(settings.getTextColor());
		listView.invalidateViews();
		
		if (channelView != null) channelView.updateTheme();
	}
	
}
