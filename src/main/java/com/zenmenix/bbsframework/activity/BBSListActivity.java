/*
 * Forum list screen with two modes: mode 0 shows grouped sections in a pull-to-refresh expandable
 * list, and mode 1 shows favorite topics from FavorTopicStore in a pull-to-refresh flat list.
 * onCreate loads dataList from AppSettings, calls initData, switches to mode 0 and applies the
 * theme colors. A pull calls k(), which passes the current mode to dispatchRefresh, and that
 * starts a ListFetchTask or ListAppendTask with the parser from createListParser. setItems puts
 * fetched sections into dataList and saves them back to AppSettings. Each list view is inflated on
 * first use and later only shown or hidden.
 */
package com.zenmenix.bbsframework.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.adapter.FavoriteListAdapter;
import com.zenmenix.bbsframework.adapter.GroupedListAdapter;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.FavorTopicStore;
import com.zenmenix.bbsframework.data.Section;
import com.zenmenix.bbsframework.data.TopicRef;
import com.zenmenix.bbsframework.parser.ListParser;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class BBSListActivity extends BBSActivity implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, com.handmark.pulltorefresh.library.b{

	/**
	 * 内容区域，可下拉刷新
	 */
	private PullToRefreshExpandableListView pullExpandableList;
	
	/**
	 * 可展开列表视图
	 */
	private ExpandableListView expandableList;

	/**
	 * 内容区域，可下拉刷新
	 */
	private PullToRefreshListView pullListView;
	
	/**
	 * 平级列表视图
	 */
	private ListView listView;
	
	/**
	 * 首次或下拉加载时数据异步加载
	 */
	private ListFetchTask refreshTask;
	
	/**
	 * 更多数据加载器
	 */
	private ListAppendTask moreTask;
	
	/**
	 * 分组适配器
	 */
	private GroupedListAdapter adapter;
	
	/**
	 * 收藏适配器
	 */
	private FavoriteListAdapter listAdapter;
	
	/**
	 * 数据加载工具
	 */
	private ListParser listParser;
	
	/**
	 * 当前列表模式
	 */
	private int mode;
	
	/**
	 * 分组数据
	 */
	private ArrayList dataList;
	
	/**
	 * 缓存数据
	 */
	private ArrayList cachedItems;
	
	/**
	 * Not assigned in this file; dispatchRefresh starts no new fetch while it is true.
	 */
	boolean loading;
	
	/**
	 * Not assigned in this file; dispatchRefresh starts no load-more task while it is true.
	 */
	boolean loadingMore;
	
	/**
	 * Starts true; while it is still true and cached data exists, a mode 0 pull ends without
	 * loading. It turns false once data is shown or a fetch starts.
	 */
	private boolean canRefresh = true;
	
	/**
	 * Ignores mode and returns dataList; being protected, a subclass can supply other data per
	 * mode.
	 */
	protected ArrayList getItems(int mode) {
		return dataList;
	}
	
	public void initData() {}
	
	/**
	 * 列表显示模式设置
	 */
	protected final void switchMode(int mode) {
		this.mode = mode;
		if (this.listParser != null) {
			this.listParser.reset();
			this.listParser = null;
		}
		this.listParser = this.createListParser();
		AppSettings.getInstance().isNightMode();
		
		if (this.pullListView != null) {
			this.pullListView.setVisibility(View.GONE);
			this.pullListView.e();
		}

		ArrayList data = this.getItems(mode);
		
		// Built only on first use; later calls just give the existing adapter the new groups and
		// make the view visible again.
		if (this.pullExpandableList == null) {
			this.pullExpandableList = (PullToRefreshExpandableListView) this.getLayoutInflater()
					.inflate(Layout.pullToRefreshExpandableList, null);
			this.pullExpandableList.a(this);
			this.pullExpandableList.a(AppSettings.getInstance()
					.getHeaderColor());
			
			this.expandableList = (ExpandableListView) this.pullExpandableList
					.c();
			this.expandableList.setOnChildClickListener(this);
			this.expandableList.setDivider(getResources().getDrawable(
					DrawableRes.groupDivider));
			this.expandableList.setDividerHeight(1);
			this.expandableList.setHeaderDividersEnabled(false);
			this.expandableList.setSelector(getResources().getDrawable(
					DrawableRes.listSelector));
			this.expandableList.setChildDivider(getResources().getDrawable(
					DrawableRes.itemDivider));
			
			// create adapter
			this.adapter = new GroupedListAdapter(this);
			this.adapter.setGroups(data);
			this.expandableList.setAdapter(adapter);
			
			// attach view
			ViewGroup vg = (ViewGroup) this.findViewById(Id.listContainer);
			// activityBbsList must contain a listContainer view group; the list is added to fill
			// it.
			vg.addView(this.pullExpandableList, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			this.adapter.setGroups(data);
			this.pullExpandableList.setVisibility(View.VISIBLE);
		}
		
		// getItems must return a non-null list here. An empty one, such as an empty cache from
		// loadSettings, takes the f() branch, while a non-empty one sets canRefresh to false and
		// redraws.
		if (data.size() <= 0) {
			this.pullExpandableList.f();
		} else {
			this.canRefresh = false;
			this.expandableList.invalidateViews();
		}
	}
	
	/**
	 * 空实现，需在子类中实现
	 */
	protected ListParser createListParser() {
		return null;
	}
	
	/**
	 * 日志记录点击项，可在子类中重写
	 */
	public void logItem(final TopicRef item) {
		Log.i("BBSListActivity", item.getTitle());
	}

	@Override
	public boolean onChildClick(android.widget.ExpandableListView elv, View v, int groupPosition, int childPosition, long id) {
		// Looks the item up in dataList by group and then child, and returns true to mark the
		// click as handled.
		TopicRef item = this.getChildItem(groupPosition, childPosition);
		this.logItem(item);
		return true;
	}

	/**
	 * 数据刷新方式
	 */
	public void dispatchRefresh(int mode) {
		// Mode 0 ends the pull without loading when cached data exists and canRefresh is still
		// true, and otherwise starts a fetch unless one is loading. Mode 1 only calls e() on the
		// flat list. Mode 2 loads more unless cachedItems already holds entries or a load is
		// running, and cancels any earlier ListAppendTask first. Any other value does nothing.
		switch (mode) {
			case 1:
				if (this.pullListView != null) {
					this.pullListView.e();
				}
				break;
			case 0:
				if (dataList.size() > 0  && this.canRefresh) {
					this.stopRefresh();
				} else if (!this.loading) {
					this.canRefresh = false;
					this.startRefreshTask();
				}
				break;
			case 2:
				if (this.cachedItems.size() > 0) {
					this.pullListView.e();
				} else if (!this.loadingMore) {
					if (this.moreTask != null) {
						this.moreTask.cancel(true);
						this.moreTask = null;
					}
					this.moreTask = new ListAppendTask(this);
					// The task gets the parser current at this moment; switchMode and showListMode
					// replace that parser later.
					this.moreTask.execute(new ListParser[]{ this.listParser });
				}
				break;
		}
	}
	
	/**
	 * Any earlier fetch is cancelled and replaced, so the field always refers to the newest task,
	 * which gets the current parser.
	 */
	protected final void startRefreshTask() {
		this.canRefresh = false;
		// start loading first page data task
		if (this.refreshTask != null) {
			this.refreshTask.cancel(true);
			this.refreshTask = null;
		}
		this.refreshTask = new ListFetchTask(this);
		this.refreshTask.execute(new ListParser[]{ this.listParser });
	}
	
	@Override
	public final void onSetup() {
		super.onSetup();
	}
	
	@Override
	public void onItemClick(AdapterView adapter, View view,
			int pos, long id) {
		// The pos - 1 shift expects one row before the items: pos 3 reads favorite 2 in mode 1, or
		// cachedItems entry 2 in any other mode.
		if (this.mode == 1) {
			TopicRef item = (TopicRef) FavorTopicStore.getInstance().getItems().get(pos - 1);
			this.logItem(item);
		} else {
			TopicRef topic = (TopicRef)this.cachedItems.get(pos - 1);
			this.logItem(topic);
		}
	}
	
	@Override
	public final void k() {
		// Entry point for the pull callback; routes to dispatchRefresh with whichever mode is
		// showing.
		this.dispatchRefresh(this.mode);
	}
	
	/**
	 * Only acts in mode 0. Non-empty items replace the contents of dataList in place, keeping the
	 * same list object, and are saved through saveSettings so the next onCreate loads them. Null
	 * or empty items only call e() on the expandable list.
	 */
	protected void setItems(ArrayList items) {
		if (this.mode != 0) return;
		if (items != null && items.size() > 0) {
			this.dataList.clear();
			this.dataList.addAll(items);
			
			// 缓存
			AppSettings.getInstance().saveSettings(items);
			
			this.refreshViews();
		} else {
			this.pullExpandableList.e();
		}
	}
	
	public final Boolean getCanRefresh() {
		return this.canRefresh;
	}
	
	public final Boolean getLoading() {
		return this.loading;
	}
	
	/**
	 * Replaces the contents of cachedItems with this batch instead of adding to them. listView and
	 * pullListView must already exist, which only happens after showListMode.
	 */
	protected final void appendItems(ArrayList items) {
		if (items != null && items.size() > 0) {
			cachedItems.clear();
			cachedItems.addAll(items);
			this.listView.invalidateViews();
			this.pullListView.e();
		} else {
			this.pullListView.e();
		}
	}
	
	protected final void applyItems(ArrayList items) {
		this.setItems(items);
	}
	
	/**
	 * The contentRoot view gets the settings' text color as its background; the try drops any
	 * exception, for example when the layout has no such view. Each list gets the header color and
	 * its dividers again, so a theme change shows on resume.
	 */
	private void applyTheme() {
		AppSettings.getInstance().isNightMode();
		try {
			this.findViewById(Id.contentRoot).
				setBackgroundColor(AppSettings.getInstance().getTextColor());
		} catch (Exception e) {

		}
		if (this.pullExpandableList != null) {
			this.pullExpandableList.a(AppSettings.getInstance()
					.getHeaderColor());
			this.expandableList.setDivider(getResources().getDrawable(
					DrawableRes.groupDivider));
			this.expandableList.setChildDivider(getResources().getDrawable(
					DrawableRes.itemDivider));
			this.expandableList.setDividerHeight(1);
			this.expandableList.invalidateViews();
		}
		if (this.pullListView != null) {
			this.pullListView.a(AppSettings.getInstance().getHeaderColor());
			this.listView.setDivider(getResources().getDrawable(
					DrawableRes.itemDivider));
			this.listView.setDividerHeight(1);
			this.listView.invalidateViews();
		}
	}
	
	/**
	 * Needs the adapter and expandable list that switchMode creates.
	 */
	protected final void refreshViews() {
		this.adapter.notifyDataSetChanged();
		this.expandableList.invalidateViews();
		this.pullExpandableList.e();
	}
	
	/**
	 * 停止刷新
	 */
	public final void stopRefresh() {
		if (this.pullExpandableList!= null) {
			this.pullExpandableList.e();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.activityBbsList);
		this.cachedItems = new ArrayList();
		// The list last saved by setItems; it becomes dataList, which getItems hands to
		// switchMode(0).
		this.dataList = AppSettings.getInstance().loadSettings();
		
		// Runs before switchMode(0), so a subclass can prepare its data before the list is built.
		this.initData();
		
		// setup list data & view mode
		this.switchMode(0);

		// apply theme
		this.applyTheme();
	}
	
	/**
	 * Enters mode 1. It rebuilds the parser like switchMode, hides the expandable list, inflates
	 * the flat list with a FavoriteListAdapter only once, and then loads the current
	 * FavorTopicStore items into it.
	 */
	protected final void showListMode() {
		this.mode = 1;
		if (this.listParser != null) {
			this.listParser.reset();
			this.listParser = null;
		}
		this.listParser = this.createListParser();
		AppSettings.getInstance().isNightMode();
		if (this.pullExpandableList != null) {
			this.pullExpandableList.e();
			this.pullExpandableList.setVisibility(View.GONE);
		}
		if (this.pullListView == null) {
			this.pullListView = (PullToRefreshListView) this.getLayoutInflater()
					.inflate(Layout.pullToRefreshList, null);
			this.pullListView.a(this);
			this.pullListView.a(AppSettings.getInstance()
					.getHeaderColor());
			
			this.listView = (ListView) this.pullListView
					.c();
			this.listView.setOnItemClickListener(this);
			this.listView.setDivider(getResources().getDrawable(
					DrawableRes.itemDivider));
			this.listView.setDividerHeight(1);
			this.listView.setHeaderDividersEnabled(false);
			this.listView.setSelector(getResources().getDrawable(
					DrawableRes.listSelector));
			
			this.listAdapter = new FavoriteListAdapter(this);
			this.listView.setAdapter(this.listAdapter);
			
			ViewGroup vg = (ViewGroup) this.findViewById(Id.listContainer);
			vg.addView(this.pullListView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			this.pullListView.setVisibility(View.VISIBLE);
		}
		this.pullListView.e();
		this.listAdapter.setItems(FavorTopicStore.getInstance().getItems());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.applyTheme();
	}
	
	public final int getMode() {
		return this.mode;
	}
	
	@Override
	protected void onDestroy() {
		// Detaches the pull and click listeners and cancels both tasks; all fields are nulled, so
		// no method that uses them may run after this.
		super.onDestroy();
		this.listParser = null;
		this.adapter = null;
		this.listAdapter = null;
		this.dataList = null;
		this.cachedItems = null;
		if (this.pullExpandableList != null) {
			this.pullExpandableList.a((com.handmark.pulltorefresh.library.b) null);
			this.pullExpandableList = null;
		}
		if (this.expandableList != null) {
			this.expandableList.setOnChildClickListener(null);
			this.expandableList = null;
		}
		if (this.pullListView != null) {
			this.pullListView.a((com.handmark.pulltorefresh.library.b) null);
			this.pullListView = null;
		}
		if (this.listView != null) {
			this.listView.setOnItemClickListener(null);
			this.listView = null;
		}
		if (this.moreTask != null) {
			this.moreTask.cancel(true);
			this.moreTask = null;
		}
		if (this.refreshTask != null) {
			this.refreshTask.cancel(true);
			this.refreshTask = null;
		}
	}
	
	@Override
	public final void releaseResources() {
		// Unlike onDestroy, which only nulls these fields, this also resets the parser and calls
		// release() on both adapters.
		super.releaseResources();
		if (this.listParser != null) {
			this.listParser.reset();
			this.listParser = null;
		}
		if (this.adapter != null) {
			this.adapter.release();
			this.adapter = null;
		}
		if (this.listAdapter != null) {
			this.listAdapter.release();
			this.listAdapter = null;
		}
	}
	
	/**
	 * Each dataList entry must be a Section whose items are TopicRef objects; a groupPosition
	 * outside dataList throws IndexOutOfBoundsException.
	 */
	public TopicRef getChildItem(int groupPosition, int childPosition) {
		Section group 
			= (Section)this.dataList.get(groupPosition);
		return (TopicRef)group.getItems()
				.get(childPosition);
	}
}
