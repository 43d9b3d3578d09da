/*
 * Opens ThreadActivity on threads served by ForumServer and drives it as a user would: bottom-bar
 * buttons, links the page intercepts, swipes and taps sent to onTouch, the post menu, and calls
 * into the JavaScript bridge. The WebView is a Robolectric shadow, so the shown page is read
 * through getLastLoadedUrl. Link clicks are imitated by calling the client's
 * shouldOverrideUrlLoading directly. Each step that starts a load is followed by idle(), which
 * waits until the progress overlay leaves the view tree. Timed behaviour is reached by advancing
 * the main looper's clock.
 */
package com.zenmenix.xcar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.PersistentCookieStore;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.activity.BBSImagePagerActivity;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.FavorItemStore;
import com.zenmenix.bbsframework.data.HistoryStore;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.widget.PostMenuDialog;
import com.zenmenix.xcar.Wait;
import com.zenmenix.xcar.application.XcarForumClient;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import standin.ForumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The thread screen's actions, on thread 1 of the forum stand-in: 10 posts, 3 pages. */
@RunWith(RobolectricTestRunner.class)
public class ThreadActionsTest {

	/**
	 * Every test opens this thread except errorPageLinks.
	 */
	static final String THREAD = "http://www.xcar.com.cn/bbs/viewthread.php?tid=1";
	/**
	 * The toast shown when asked to go past the last page.
	 */
	static final String LAST = "亲，这是最后一页，向右滑返回列表。";

	private ThreadActivity activity;
	private WebView page;

	@Before
	public void startForum() {
		ForumServer.start();
		AppSettings.initialize(RuntimeEnvironment.getApplication());
		// History is emptied so that records from earlier tests do not carry in.
		HistoryStore.getInstance().getItems().clear();
	}

	/** Opens the thread as HotActivity does, and lets the shell page finish (the shadow WebView never does). */
	private void open(String url) {
		TopicItem item = new TopicItem();
		item.setTitle(url);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadActivity.class).putExtra("BBSItem", item);
		activity = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
		// page is replaced on every open, so a test that opens twice uses the second activity's
		// WebView.
		page = (WebView) activity.findViewById(Id.threadWebView);
		shadowOf(page).getWebViewClient().onPageFinished(page, url);
		idle();
	}

	/** Waits until the progress overlay is gone. */
	private void idle() {
		// The overlay is removed from the layout when a load ends, so a null lookup is the end
		// signal.
		Wait.until(() -> activity.findViewById(Id.progressText) == null);
	}

	private void showsPage(int n) {
		idle();
		// The loaded markup must contain the page counter for page n, out of 3, followed by a link
		// tag.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("第" + n + "页 | 共3页<a"));
	}

	private String progress() {
		return ((TextView) activity.findViewById(Id.progressText)).getText().toString();
	}

	private void tapLink(String url) {
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void touch(int action, long down, long at, float x) {
		// Events are built with a fixed y of 300 and meta state 0. They go straight to the
		// activity's onTouch, not through the WebView.
		activity.onTouch(page, MotionEvent.obtain(down, at, action, x, 300, 0));
	}

	private void swipe(float from, float to) {
		// A swipe is three events over 40 ms, with a move at the midpoint. In these tests, 400 to
		// 100 goes to the next page and 100 to 400 closes the screen.
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, t, t, from);
		touch(MotionEvent.ACTION_MOVE, t, t + 20, (from + to) / 2);
		touch(MotionEvent.ACTION_UP, t, t + 40, to);
	}

	private void tap() {
		// Down and up at the same x, 50 ms apart and with no move, make a single tap.
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, t, t, 200);
		touch(MotionEvent.ACTION_UP, t, t + 50, 200);
	}

	private static void later(long ms) {
		// Runs the main-looper tasks that fall due within ms of shadow time, which is how delayed
		// actions such as the bar's auto-hide are reached.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Calls the page-side bridge as the page's script does. */
	private void bridge(String method, String value) throws Exception {
		// The bridge is the object registered under the name Android. setAccessible allows the
		// call even when its class is not public.
		Object android = shadowOf(page).getJavascriptInterface("Android");
		Method m = android.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		m.invoke(android, value);
	}

	/** Opens the post menu with the menu button and clicks the view tagged with the item's index. */
	private Dialog menu(int item) {
		click(Id.menuButton);
		Dialog menu = ShadowDialog.getLatestDialog();
		// Menu entries are found by tag, the item index written as a string, on the dialog's decor
		// view.
		menu.getWindow().getDecorView().findViewWithTag(String.valueOf(item)).performClick();
		return menu;
	}

	/** The bottom bar's buttons, with the bounds, and the page-jump dialog. */
	@Test
	public void bottomBarPaging() {
		open(THREAD);
		showsPage(1);
		// On page 1, the previous button stays on page 1. On page 3, next only shows the LAST
		// toast.
		click(Id.prevPageButton);
		showsPage(1);
		click(Id.nextPageButton);
		showsPage(2);
		click(Id.lastPageButton);
		showsPage(3);
		click(Id.nextPageButton);
		assertEquals(LAST, ShadowToast.getTextOfLatestToast());
		click(Id.firstPageButton);
		showsPage(1);
		click(Id.pageSelectButton);
		Dialog jump = ShadowDialog.getLatestDialog();
		((EditText) jump.findViewById(Id.pageInput)).setText("4");
		// The thread has 3 pages, so 4 is refused with a toast and the dialog stays open for
		// another entry.
		jump.findViewById(Id.jumpConfirm).performClick();
		assertEquals("请输入正确的页码", ShadowToast.getTextOfLatestToast());
		((EditText) jump.findViewById(Id.pageInput)).setText("3");
		jump.findViewById(Id.jumpConfirm).performClick();
		assertFalse(jump.isShowing());
		showsPage(3);
	}

	/** The in-page links and the swipes; a refresh during a load cancels it and still loads. */
	@Test
	public void pageLinksAndSwipes() {
		open(THREAD);
		// These links use hosts such as prev, next, first, last, refresh and back, which
		// shouldOverrideUrlLoading treats as commands.
		tapLink("http://prev/");
		showsPage(1);
		tapLink("http://last/");
		showsPage(3);
		tapLink("http://next/");
		assertEquals(LAST, ShadowToast.getTextOfLatestToast());
		tapLink("http://first/");
		showsPage(1);
		tapLink("http://next/");
		// The refresh comes while page 2 is still loading. The progress text names page 2, so the
		// refresh targets the page in flight, not page 1.
		tapLink("http://refresh/");
		assertEquals("正在下载第 2 页...", progress());
		showsPage(2);
		swipe(400, 100);
		showsPage(3);
		tapLink("http://back/");
		assertTrue(activity.isFinishing());
		open(THREAD);
		// Swiping the other way from page 1 closes the screen, just as the back link does.
		swipe(100, 400);
		assertTrue(activity.isFinishing());
	}

	/** A single tap hides and shows the bottom bar, which hides itself 10 s later. */
	@Test
	public void singleTapTogglesBar() {
		open(THREAD);
		View bar = activity.findViewById(Id.bottomBar);
		tap();
		// 600 ms of looper time is enough for the delayed tap handling. The 10000 ms step then
		// reaches the auto-hide.
		later(600);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		tap();
		later(600);
		assertEquals(View.VISIBLE, bar.getVisibility());
		later(10000);
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	/** The post menu's ten items, from the menu button and the menu key. */
	@Test
	public void postMenu() {
		open(THREAD);
		TopicItem thread = new TopicItem();
		thread.setTitle(THREAD);
		// Item 1 closes the menu, shows a toast and calls setUserModel(0) in the page.
		assertFalse(menu(1).isShowing());
		assertEquals("启用只看楼主模式。", ShadowToast.getTextOfLatestToast());
		assertEquals("javascript:setUserModel(0);", shadowOf(page).getLastLoadedUrl());
		View window = activity.getWindow().getDecorView();
		// The menu key opens the same menu. Its filter label reflects the mode set above, and
		// postMenuItem2 switches that mode back.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Dialog keyMenu = ShadowDialog.getLatestDialog();
		assertEquals("所有回帖", ((TextView) keyMenu.findViewById(Id.authorFilterText)).getText().toString());
		keyMenu.findViewById(Id.postMenuItem2).performClick();
		assertEquals("启用全部跟贴模式。", ShadowToast.getTextOfLatestToast());
		// Item 2 toggles the favourite: the first click adds the thread and the second removes it.
		// contains is checked with a separate TopicItem that carries the same URL.
		menu(2);
		assertTrue(FavorItemStore.getInstance().contains(thread));
		menu(2);
		assertFalse(FavorItemStore.getInstance().contains(thread));
		// Item 3 opens the thread in an external browser. Item 4 opens a share chooser whose text
		// ends with the thread URL.
		menu(3);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(THREAD, browser.getDataString());
		menu(4);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(THREAD));
		// Item 5 reloads the current page.
		menu(5);
		assertEquals("正在下载第 1 页...", progress());
		showsPage(1);
		// Item 8 sets font size 2 and sends setFontSize('20px' to the page. Items 6 and 7, clicked
		// in the same open menu, set sizes 0 and 1.
		Dialog menu = menu(8);
		assertEquals(2, AppSettings.getInstance().getFontSize());
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:setFontSize('20px'"));
		menu.getWindow().getDecorView().findViewWithTag("6").performClick();
		assertEquals(0, AppSettings.getInstance().getFontSize());
		menu.getWindow().getDecorView().findViewWithTag("7").performClick();
		assertEquals(1, AppSettings.getInstance().getFontSize());
		boolean night = AppSettings.getInstance().isNightMode();
		// Item 9 flips night mode and the WebView background: black when night mode comes on,
		// white when it goes off. The menu stays showing.
		menu.getWindow().getDecorView().findViewWithTag("9").performClick();
		assertEquals(!night, AppSettings.getInstance().isNightMode());
		assertEquals(night ? Color.WHITE : Color.BLACK, shadowOf(page).getBackgroundColor());
		assertTrue(menu.isShowing());
		// Without a session, item 0 closes the menu and shows the log-in prompt.
		menu.getWindow().getDecorView().findViewWithTag("0").performClick();
		assertEquals("你尚未登录论坛，是否现在登录?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// the dismissed menu, shown again with a listener, answers its items again
		assertFalse(menu.isShowing());
		((PostMenuDialog) menu).setListener(activity);
		menu.show();
		// Item 8 moves the size from 1 back to 2, which proves the new listener is in effect.
		menu.getWindow().getDecorView().findViewWithTag("8").performClick();
		assertEquals(2, AppSettings.getInstance().getFontSize());
	}

	/** "回复" under a post prompts to log in without a session, and opens the reply screen with one. */
	@Test
	public void replyEntries() {
		open(THREAD);
		// Without cookies, the reply_1 link prompts for log-in. With a cookie in the store, it
		// opens ReplyActivity.
		tapLink("http://reply_1/");
		assertEquals("你尚未登录论坛，是否现在登录?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		PersistentCookieStore session = ReflectionHelpers.getField(XcarForumClient.getInstance(), "persistentCookies");
		session.addCookie(new BasicClientCookie("auth", "1"));
		tapLink("http://reply_1/");
		// The cookie is cleared right after the tap, so later steps start without a session. The
		// started Intent is already recorded by then.
		session.clear();
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReplyActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(THREAD, ((TopicItem) reply.getSerializableExtra("Item")).getTitle());
		// Content starts with the quoted author and then the post's text, the form the reply
		// editor pre-fills.
		assertTrue(reply.getStringExtra("Content").startsWith("  @小李\r\n路况怎么样？"));
	}

	/** The page's bridge: a double-tapped image opens the image pager there; a tapped link keeps the bar. */
	@Test
	public void pageBridge() throws Exception {
		open(THREAD);
		bridge("setDoubleTapImageURL", "http://a.xcar.com.cn/attachments/road.png");
		// The bridge call's work reaches the main looper, so it is run with later(0) before the
		// Intent is read.
		later(0);
		Intent images = shadowOf(activity).getNextStartedActivity();
		assertEquals(BBSImagePagerActivity.class.getName(), images.getComponent().getClassName());
		// The pager receives the image list, the index of the tapped image within it, and the
		// thread URL as IMAGE_REF. The index must point at the double-tapped image.
		String[] urls = images.getStringArrayExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES");
		assertEquals("http://a.xcar.com.cn/attachments/road.png",
				urls[images.getIntExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_POSITION", -1)]);
		assertEquals(THREAD, images.getStringExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_REF"));
		// A tap is followed, within its 600 ms delay, by a link report from the page. The link
		// cancels the bar toggle, so the bar stays visible.
		tap();
		later(350);
		bridge("setTapURL", "http://a.xcar.com.cn/bbs/");
		later(600);
		assertEquals(View.VISIBLE, activity.findViewById(Id.bottomBar).getVisibility());
	}

	/** The error page's links reload the page and open the original page. */
	@Test
	public void errorPageLinks() {
		// tid=404 yields the error page instead of a thread.
		open("http://www.xcar.com.cn/bbs/viewthread.php?tid=404");
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("无法下载帖子"));
		tapLink("http://refresh/");
		assertEquals("正在下载第 1 页...", progress());
		idle();
		// The weborg link opens the page's own address in the browser.
		tapLink("http://weborg/");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.xcar.com.cn/bbs/viewthread.php?tid=404", browser.getDataString());
	}

	/** The fast-scroll thumb sits on the side the setting picks; the system setting leaves the system scrollbar. */
	@Test
	public void scrollThumbFollowsSetting() {
		// The setting is changed before open because it is read when the screen is built. Position
		// 0 aligns the thumb to the parent's left edge, and the thumb holds one child.
		AppSettings.getInstance().setScrollPosition(0);
		open(THREAD);
		View thumb = activity.findViewById(Id.scrollThumb);
		int[] rules = ((RelativeLayout.LayoutParams) thumb.getLayoutParams()).getRules();
		assertEquals(1, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(1, ((RelativeLayout) thumb).getChildCount());
		AppSettings.getInstance().setScrollPosition(1);
		open(THREAD);
		assertEquals(View.GONE, activity.findViewById(Id.scrollThumb).getVisibility());
		assertTrue(page.isVerticalScrollBarEnabled());
	}
}
