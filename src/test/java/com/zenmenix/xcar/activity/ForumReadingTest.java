/*
 * Exercises the app's reading paths against ForumServer, which is started before each test, with
 * PageRecorder collecting every URL the thread screen passes to its WebView. Helpers switch
 * MainActivity's tabs and take the embedded screen from its LocalActivityManager, read rows
 * through list adapters, and check which class the next started intent targets. Loads run on
 * background threads, so each check waits with Wait.until on an adapter count or on recorded page
 * text. A count such as 1 + 5 + 1 is the header row, five threads and a footer row; tapping the
 * footer appends the next page.
 */
package com.zenmenix.xcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.data.FavorTopicStore;
import com.zenmenix.bbsframework.data.HistoryStore;
import com.zenmenix.bbsframework.data.Section;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.data.TopicRef;
import com.zenmenix.xcar.PageRecorder;
import com.zenmenix.xcar.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ForumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading the forum from the stand-in: the hot tab, the forum tab, a forum's thread list, a thread, failed loads. */
@RunWith(RobolectricTestRunner.class)
public class ForumReadingTest {
	@Before
	public void startForum() {
		ForumServer.start();
		// PageRecorder.page is static and lives across tests, so it is emptied here so that
		// indexOf checks see only this test's loads.
		PageRecorder.page.setLength(0);
	}

	private static Activity tab(MainActivity main, int index) {
		// Index 0 is the hot tab and 2 the forum tab. The current activity of the
		// LocalActivityManager is the screen embedded for the tab just selected.
		main.getTabHost().setCurrentTab(index);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private static ListView listOf(Activity screen, int id) {
		return ((PullToRefreshBase) screen.findViewById(id)).c();
	}

	// the subject shown in a row (row 0 is the pull-to-refresh header)
	private static String row(ListView list, int position) {
		// A null convertView makes the adapter inflate and bind a new row, so the text can be read
		// without laying out the list.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(Id.itemTitle)).getText().toString();
	}

	private static Intent openedScreen(Activity from, Class screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Only the class name is compared, because the started intent's component carries the
		// name, not the class.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void hotTabLoadsPagesRefreshesAndOpensAThread() {
		HotActivity hot = (HotActivity) tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
		ListView list = listOf(hot, Id.topic_list);
		Wait.until(() -> list.getAdapter().getCount() == 1 + 5 + 1);
		assertEquals("周末去十渡自驾", row(list, 1));
		// Position 6 is the footer after five threads; the tap appends page 2, giving 1 + 10 + 1.
		list.performItemClick(null, 6, 6);
		Wait.until(() -> list.getAdapter().getCount() == 1 + 10 + 1);
		list.performItemClick(null, 11, 11);
		// After the third page the count is 1 + 15 with no footer, so position 15 is the last
		// thread.
		Wait.until(() -> list.getAdapter().getCount() == 1 + 15);
		assertEquals("速腾异响处理", row(list, 15));

		((PullToRefreshBase) hot.findViewById(Id.topic_list)).f();
		// The count back at 1 + 5 + 1 (not 16) shows that the list again holds only its first
		// page.
		Wait.until(() -> list.getAdapter().getCount() == 1 + 5 + 1);
		list.performItemClick(null, 2, 2);
		// Position 2 is the second thread. Its title ends with its viewthread address, tid=2.
		TopicItem thread = (TopicItem) openedScreen(hot, ThreadActivity.class).getSerializableExtra("BBSItem");
		assertEquals("五环限行新规", thread.getAuthor());
		assertTrue(thread.getTitle().endsWith("/bbs/viewthread.php?tid=2"));
	}

	// taps a forum of the first section of the directory
	private static Intent openForum(ExpandableListView tree, int child) {
		// Group 0 is expanded first, because a child of a collapsed group has no row in the flat
		// list to click.
		tree.expandGroup(0);
		// The child is packed as (group 0, child) and turned into the flat position the list uses,
		// which counts headers and group rows as well.
		tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), 0);
		return openedScreen((Activity) tree.getContext(), SubTopicActivity.class);
	}

	private static ExpandableListView directoryOf(ListActivity forums) {
		ViewGroup container = (ViewGroup) forums.findViewById(Id.listContainer);
		// The container holds one pull-to-refresh list per tab: child 0 is the directory and child
		// 1 the favourites list.
		return (ExpandableListView) ((PullToRefreshBase) container.getChildAt(0)).c();
	}

	@Test
	public void forumTabShowsDirectoriesAndFavouritesKeepsThemAndOpensAForum() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListActivity forums = (ListActivity) tab(main, 2);
		ExpandableListView tree = directoryOf(forums);
		ExpandableListAdapter sections = tree.getExpandableListAdapter();
		Wait.until(() -> sections.getGroupCount() == 2);
		assertEquals("华东", ((TextView) sections.getGroupView(1, false, null, tree).findViewById(Id.groupTitle)).getText().toString());
		// FavorTopicStore is a singleton shared across tests; clearing it makes the favourites
		// count below exactly 1 + 1, the header plus this forum.
		FavorTopicStore.getInstance().getItems().clear();
		View beijing = sections.getChildView(0, 0, false, null, tree);
		assertEquals("北京", ((TextView) beijing.findViewById(Id.favoriteTitle)).getText().toString());
		// The star icon on a forum row adds that forum to the favourites.
		beijing.findViewById(Id.favoriteIcon).performClick();

		forums.onTabSelected(1);
		ListView favourites = (ListView) ((PullToRefreshBase) ((ViewGroup) forums.findViewById(Id.listContainer)).getChildAt(1)).c();
		assertEquals(1 + 1, favourites.getAdapter().getCount());
		assertEquals("北京", ((TextView) favourites.getAdapter().getView(1, null, favourites).findViewById(Id.favoriteTitle)).getText().toString());

		// Channel 2 reloads the same tree and adapter with its own sections, which is why the same
		// adapter's group count drops to 1.
		forums.onTabSelected(2);
		Wait.until(() -> sections.getGroupCount() == 1);
		assertEquals("速腾", ((TopicRef) sections.getChild(0, 0)).getTopicId());
		// Child 1 of the first section in this channel is its second forum.
		TopicRef forum = (TopicRef) openForum(tree, 1).getSerializableExtra("BBSTopic");
		assertEquals("迈腾", forum.getTopicId());

		// the next start shows both directories from the cache, with the site gone
		ForumServer.stop();
		ListActivity cached = (ListActivity) tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
		assertEquals(2, directoryOf(cached).getExpandableListAdapter().getGroupCount());
		cached.onTabSelected(2);
		assertEquals(1, directoryOf(cached).getExpandableListAdapter().getGroupCount());
	}

	// the names the directory shows with every section open, in its rows' order
	private static String shown(ExpandableListView tree) {
		// Every group is expanded so that each forum gets a row in the flat list. The idle lets
		// the list take in the expansions before it is read.
		for (int group = 0; group < tree.getExpandableListAdapter().getGroupCount(); group++) {
			tree.expandGroup(group);
		}
		ShadowLooper.idleMainLooper();
		StringBuilder names = new StringBuilder();
		// Each flat row after the headers is decoded into a group (section title) or a child
		// (forum id). The output lists each section followed by its forums, e.g. "大众 速腾 迈腾".
		for (int i = tree.getHeaderViewsCount(); i < tree.getCount(); i++) {
			long position = tree.getExpandableListPosition(i);
			int group = ExpandableListView.getPackedPositionGroup(position);
			Object row = ExpandableListView.getPackedPositionType(position) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
					? ((TopicRef) tree.getExpandableListAdapter().getChild(group, ExpandableListView.getPackedPositionChild(position))).getTopicId()
					: ((Section) tree.getExpandableListAdapter().getGroup(group)).getTitle();
			names.append(row).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void changingChannelWithAGroupOpenShowsEveryForumOfItsSections() {
		ListActivity forums = (ListActivity) tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
		ExpandableListView tree = directoryOf(forums);
		Wait.until(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
		// Group 0 stays expanded across the channel switch. The checks below confirm that the new
		// sections still list every forum, and so do the old sections after switching back.
		tree.expandGroup(0);
		forums.onTabSelected(2);
		Wait.until(() -> tree.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals("大众 速腾 迈腾", shown(tree));
		forums.onTabSelected(0);
		Wait.until(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals("华北 北京 天津 石家庄 华东 上海 杭州", shown(tree));
	}

	@Test
	public void forumShowsItsThreadsChannelsAndFavouriteThenGoesBack() {
		ExpandableListView tree = directoryOf((ListActivity) tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2));
		Wait.until(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
		// The intent the directory started carries the forum as "BBSTopic", which the forum screen
		// reads.
		SubTopicActivity forum = Robolectric.buildActivity(SubTopicActivity.class, openForum(tree, 0)).setup().get();
		TopicRef beijing = (TopicRef) forum.getIntent().getSerializableExtra("BBSTopic");
		ListView list = listOf(forum, Id.topic_list);
		Wait.until(() -> list.getAdapter().getCount() == 1 + 5 + 1);
		assertEquals("北京", ((TextView) forum.findViewById(Id.navTitle)).getText().toString());
		assertEquals(View.VISIBLE, forum.findViewById(Id.topic_channels).getVisibility());
		list.performItemClick(null, 6, 6);
		// page 2 is the last: no footer row
		Wait.until(() -> list.getAdapter().getCount() == 1 + 7);
		assertEquals("年检攻略", row(list, 7));

		// Channel 1 replaces the list with its own threads: the header plus two.
		forum.onTabSelected(1);
		Wait.until(() -> list.getAdapter().getCount() == 1 + 2);
		assertEquals("坝上草原路况", row(list, 1));
		list.performItemClick(null, 1, 1);
		openedScreen(forum, ThreadActivity.class);

		FavorTopicStore.getInstance().getItems().clear();
		// The nav action button adds the current forum to the favourites.
		forum.findViewById(Id.navActionButton).performClick();
		assertTrue(FavorTopicStore.getInstance().contains(beijing));
		// Back sets RESULT_OK and returns the forum as the "BBSTopic" extra before finishing.
		forum.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(forum).getResultCode());
		assertEquals("北京", ((TopicRef) shadowOf(forum).getResultIntent().getSerializableExtra("BBSTopic")).getTopicId());
		assertTrue(forum.isFinishing());
	}

	// the first thread of the hot tab, opened as a tap on it opens it
	private static Activity openThread(String url) {
		HotActivity hot = (HotActivity) tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
		ListView list = listOf(hot, Id.topic_list);
		Wait.until(() -> list.getAdapter().getCount() > 1);
		list.performItemClick(null, 1, 1);
		Intent intent = openedScreen(hot, ThreadActivity.class);
		TopicItem item = (TopicItem) intent.getSerializableExtra("BBSItem");
		// The title holds the thread's address (see the tid check in the hot-tab test), so
		// replacing it points the screen at another thread.
		if (url != null) item.setTitle(url);
		Activity thread = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
		WebView page = (WebView) thread.findViewById(Id.threadWebView);
		// Robolectric's WebView never reports a finished load, so this delivers the onPageFinished
		// call the screen's client would get on a device.
		shadowOf(page).getWebViewClient().onPageFinished(page, item.getTitle());
		return thread;
	}

	@Test
	public void threadRendersItsFirstPageAndResumesFromHistory() {
		Activity thread = openThread(null);
		// Waiting for the foot_block section ensures the header, posts and replies below have been
		// recorded before they are checked.
		Wait.until(() -> PageRecorder.page.indexOf("setSection('foot_block','<a") > 0);
		String page = PageRecorder.page.toString();
		assertTrue(page.contains("周末去十渡自驾</div><div class=\"header_info\"><span class=\"tp\">第1页 | 共3页"));
		assertTrue(page.contains("<span class=\"louzhu\">老张</span><span class=\"posttime\">2013-05-01 09:12</span>"));
		assertTrue(page.contains("<span class=\"author\" >小李</span>"));
		assertTrue(page.contains("src=\"http://a.xcar.com.cn/attachments/road.png\""));
		assertTrue(page.contains("<div class=\"relyhf\">小李：路况怎么样？"));

		// A link followed in the thread page loads the thread's next page, shown as page 2 of 3.
		shadowOf((WebView) thread.findViewById(Id.threadWebView)).getWebViewClient().shouldOverrideUrlLoading(null, "http://next/");
		Wait.until(() -> PageRecorder.page.indexOf("第2页 | 共3页<a") > 0);
		// The first history item is this thread, and getLastTime ends with the page 2 address,
		// which is the last page read.
		TopicItem read = (TopicItem) HistoryStore.getInstance().getItems().get(0);
		assertTrue(read.getLastTime().endsWith("tid=1&page=2"));

		PageRecorder.page.setLength(0);
		// Reopening the same thread starts from page 2, the page stored in history.
		openThread(null);
		Wait.until(() -> PageRecorder.page.indexOf("setSection('foot_block','<a") > 0);
		assertTrue(PageRecorder.page.toString().contains("第2页 | 共3页<a"));
	}

	@Test
	public void aThreadThatIsNotThereShowsTheLoadError() {
		// The server has no thread 99, so the page shows the download-failure text instead of
		// posts.
		openThread("http://a.xcar.com.cn/bbs/viewthread.php?tid=99");
		Wait.until(() -> PageRecorder.page.indexOf("无法下载帖子") > 0);
	}

	@Test
	public void aListWithTheSiteDownShowsTheLoadError() {
		// With the server stopped, the hot list's load fails: a toast reports it and the list
		// holds only its header row, count 1.
		ForumServer.stop();
		Activity hot = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
		Wait.until(() -> "获取帖子列表失败，请下拉再次刷新试试。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, listOf(hot, Id.topic_list).getAdapter().getCount());
	}
}
