/*
 * Exercises MainActivity's settings and bookmarks tabs, the exit dialog and the update check, each
 * test starting from the state newProcess() builds. Tabs are selected through the TabHost, and
 * their activities are fetched from the LocalActivityManager by tab tag. Settings rows are
 * addressed by list child position, so the row order is a fixed contract here: 1 user, 2 password,
 * 4 and 5 switches, 6 the ad wall entry, 7 to 9 choices. The h800dp qualifier gives the list room
 * for rows up to position 9 to exist as children, which getChildAt needs.
 */
package com.zenmenix.xcar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmenix.bbsframework.ColorResources;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.activity.BBSAdWallActivity;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.FavorItemStore;
import com.zenmenix.bbsframework.data.FavorTopicStore;
import com.zenmenix.bbsframework.data.HistoryStore;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.xcar.R;
import com.zenmenix.xcar.PageRecorder;
import com.zenmenix.xcar.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.ForumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab, the bookmarks tab, exit, and the update check at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SettingsBookmarksTest {

	/** Each test is a fresh process (settings and the three stores are loaded anew), and leaves no newer update. */
	@Before
	@After
	public void newProcess() {
		// Besides running before and after every test, this is also called inside
		// bookmarksAreSavedOnExitAndListedAtTheNextStart, between its two starts.
		for (Class<?> c : new Class<?>[] { AppSettings.class, HistoryStore.class, FavorItemStore.class, FavorTopicStore.class }) {
			ReflectionHelpers.setStaticField(c, "instance", null);
		}
		// Version 0 and the default APK address undo what startWithUpdate and
		// failedDownloadOpensNoInstaller change.
		ForumServer.updateVersion = 0;
		ForumServer.apkUrl = "http://www.forumapp.example/bkyd/android/xcar.apk";
	}

	private static MainActivity start() {
		// setup() takes the activity through create, start and resume, so the tabs and their child
		// activities exist on return.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static ListView settingsList(MainActivity main) {
		// Tab 3 is settings. Idling the main looper lets that tab's activity build its list before
		// the lookup by tag.
		main.getTabHost().setCurrentTab(3);
		ShadowLooper.idleMainLooper();
		return (ListView) main.getLocalActivityManager().getActivity("tab设置").findViewById(Id.settingList);
	}

	private static View row(ListView list, int position, int id) {
		// position is a visible child index, which matches the adapter position only while the
		// list is scrolled to the top.
		return list.getChildAt(position).findViewById(id);
	}

	private static void choose(ListView list, int position, int which) {
		// The click opens an AlertDialog list, and which is the index of the item picked in it.
		list.getChildAt(position).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void settingsRowsAreKeptAndShownAtTheNextStart() {
		MainActivity main = start();
		ListView list = settingsList(main);
		// an edit is kept when the field loses focus
		EditText user = (EditText) row(list, 1, Id.formEditInput), password = (EditText) row(list, 2, Id.formEditInput);
		// Focus order matters here. The user field takes focus, the password field then takes it,
		// and the user field takes it back, so each typed value is followed by a focus change.
		user.requestFocus();
		user.setText("driver");
		password.requestFocus();
		password.setText("secret");
		user.requestFocus();
		// Row 4 is the image switch, which imagesOffShowTapToLoadLinks uses to turn images off.
		// Row 5 is the night-mode switch, whose effect is checked below. Each is clicked once.
		row(list, 4, Id.formCheckBox).performClick();
		row(list, 5, Id.formCheckBox).performClick();
		// the three choice rows, each saved under its own key
		choose(list, 7, 2);
		// Row 8, item 0, is the history size shown as 50, the same choice
		// historyIsCappedAtTheChosenSize makes.
		choose(list, 8, 0);
		choose(list, 9, 2);

		// night mode re-themes the settings screen and the tab icons at once
		ImageView icon = (ImageView) main.getTabWidget().getChildTabViewAt(3).findViewById(Id.tabIcon);
		// getCreatedFromResId names the drawable resource the icon was built from.
		assertEquals(R.drawable.tab_setting_night, shadowOf(icon.getDrawable()).getCreatedFromResId());
		View background = main.getLocalActivityManager().getActivity("tab设置").findViewById(Id.settingBackground);
		assertEquals(main.getResources().getColor(ColorResources.settingBackgroundNight), ((ColorDrawable) background.getBackground()).getColor());

		// Row 6 holds no stored value; clicking it starts BBSAdWallActivity.
		list.getChildAt(6).performClick();
		assertEquals(BBSAdWallActivity.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());

		// A new MainActivity and a new settings list are built, and their rows must be filled from
		// the saved settings.
		list = settingsList(start());
		assertEquals("driver", ((EditText) row(list, 1, Id.formEditInput)).getText().toString());
		assertEquals("secret", ((EditText) row(list, 2, Id.formEditInput)).getText().toString());
		assertFalse(((CheckBox) row(list, 4, Id.formCheckBox)).isChecked());
		assertTrue(((CheckBox) row(list, 5, Id.formCheckBox)).isChecked());
		assertEquals("大号", ((TextView) row(list, 7, Id.formChoiceValue)).getText().toString());
		assertEquals("50", ((TextView) row(list, 8, Id.formChoiceValue)).getText().toString());
		assertEquals("右边", ((TextView) row(list, 9, Id.formChoiceValue)).getText().toString());
	}

	@Test
	public void aSwitchRowReboundToTheOtherSwitchLeavesTheFormerSettingAlone() {
		ListView list = settingsList(start());
		boolean images = AppSettings.getInstance().isImageEnabled();
		// The image and night-mode values must differ, so that a wrong write from one row to the
		// other would show.
		assertTrue(images != AppSettings.getInstance().isNightMode());
		// Passing row 4's view as convertView makes the adapter reuse the image switch row as the
		// night-mode row at position 5. Binding it must not change the image setting.
		list.getAdapter().getView(5, list.getChildAt(4), list);
		assertEquals(images, AppSettings.getInstance().isImageEnabled());
	}

	@Test
	public void backSavesTheStoresAndShowsOneExitDialog() {
		MainActivity main = start();
		int before = ShadowDialog.getShownDialogs().size();
		// A full down-and-up back press must add exactly one dialog and write the three store
		// files, while the tab's activity stays open.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
		assertFalse(main.getLocalActivityManager().getCurrentActivity().isFinishing());
		assertTrue(main.getFileStreamPath("HistoryItem.dat").exists());
		assertTrue(main.getFileStreamPath("FavorItem.dat").exists());
		assertTrue(main.getFileStreamPath("FavorTopic.dat").exists());

		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses the dialog.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(exit.isShowing());
		// Only ACTION_DOWN is sent this time, which is enough to show the dialog again. Its
		// positive button kills the process, which ShadowProcess records instead of ending the
		// JVM.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private static TopicItem thread(String url, String subject) {
		// As throughout these tests, the title field carries the URL and the author field carries
		// the subject.
		TopicItem item = new TopicItem();
		item.setTitle(url);
		item.setAuthor(subject);
		return item;
	}

	private static ListView bookmarks(MainActivity main, int tab) {
		// Tab 1 is bookmarks. onTabSelected picks the inner list: 0 for history, 1 for favourites.
		// The result of c() is used as the list.
		main.getTabHost().setCurrentTab(1);
		FavorActivity favor = (FavorActivity) main.getLocalActivityManager().getActivity("tab书签");
		favor.onTabSelected(tab);
		ShadowLooper.idleMainLooper();
		return ((PullToRefreshListView) favor.findViewById(Id.topic_list)).c();
	}

	private static String subject(ListView list, int row) {
		// The checks read thread rows from child 1 onward.
		return ((TextView) list.getChildAt(row).findViewById(Id.itemTitle)).getText().toString();
	}

	@Test
	public void bookmarksAreSavedOnExitAndListedAtTheNextStart() {
		MainActivity main = start();
		HistoryStore.getInstance().addRecord(thread("http://forum.example/t1", "older"));
		HistoryStore.getInstance().addRecord(thread("http://forum.example/t2", "newer"));
		FavorItemStore.getInstance().add(thread("http://forum.example/t3", "favourite"));
		// A single back ACTION_DOWN writes the stores, before newProcess drops the in-memory
		// copies.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		newProcess();

		main = start();
		ListView history = bookmarks(main, 0);
		// History lists the newest record first.
		assertEquals("newer", subject(history, 1));
		assertEquals("older", subject(history, 2));
		ListView favourites = bookmarks(main, 1);
		assertEquals("favourite", subject(favourites, 1));
		// Clicking position 1 opens the bookmarked thread, which the Intent carries under BBSItem.
		favourites.performItemClick(favourites.getChildAt(1), 1, 1);
		Intent open = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(ThreadActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://forum.example/t3", ((TopicItem) open.getSerializableExtra("BBSItem")).getTitle());
	}

	/** History keeps the newest threads up to the chosen size (50 here). */
	@Test
	public void historyIsCappedAtTheChosenSize() {
		choose(settingsList(start()), 8, 0);
		// i runs from 0 to 50, which is 51 records and one over the cap. Thread 0 is dropped, and
		// thread 50 comes first.
		for (int i = 0; i <= 50; i++) {
			HistoryStore.getInstance().addRecord(thread("http://forum.example/t" + i, "thread " + i));
		}
		assertEquals(50, HistoryStore.getInstance().getItems().size());
		assertEquals("thread 50", ((TopicItem) HistoryStore.getInstance().getItems().get(0)).getAuthor());
	}

	/** Starts the app with the update notice at version, and lets the start's background work finish. */
	private static MainActivity startWithUpdate(int version) {
		ForumServer.start();
		ForumServer.updateVersion = version;
		MainActivity main = start();
		// AsyncTask's default executor is serial, so this empty task finishes only after the tasks
		// already queued by the start. Its FINISHED status is therefore the signal that the update
		// check is done.
		AsyncTask marker = new AsyncTask() {
			protected Object doInBackground(Object... params) {
				return null;
			}
		}.execute();
		Wait.until(() -> marker.getStatus() == AsyncTask.Status.FINISHED);
		return main;
	}

	@Test
	public void newerVersionDownloadsTheApkAndOpensTheInstaller() {
		// Version 2 shows the update dialog. Version 1, in sameVersionShowsNoUpdateDialog, shows
		// none.
		MainActivity main = startWithUpdate(2);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本修正了一些问题", shadowOf(update).getMessage().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs off the main thread, and the installer Intent appears only after it
		// completes.
		Wait.until(() -> shadowOf((Activity) main).peekNextStartedActivity() != null);
		Intent install = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The Intent's data path is the downloaded file, which must not be empty.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void sameVersionShowsNoUpdateDialog() {
		startWithUpdate(1);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void failedDownloadOpensNoInstaller() {
		// The server has no APK at this address. The download's progress dialog must close, and no
		// installer may start.
		ForumServer.apkUrl = "http://www.forumapp.example/bkyd/android/missing.apk";
		MainActivity main = startWithUpdate(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Dialog progress = ShadowDialog.getLatestDialog();
		Wait.until(() -> !progress.isShowing());
		assertEquals(null, shadowOf((Activity) main).getNextStartedActivity());
	}

	@Test
	public void imagesOffShowTapToLoadLinks() {
		ForumServer.start();
		// The page buffer is shared and static, so it is emptied first; otherwise output from an
		// earlier test could satisfy the check.
		PageRecorder.page.setLength(0);
		row(settingsList(start()), 4, Id.formCheckBox).performClick();
		String url = "http://www.xcar.com.cn/bbs/viewthread.php?tid=1";
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ThreadActivity.class).putExtra("BBSItem", thread(url, null));
		ThreadActivity page = Robolectric.buildActivity(ThreadActivity.class, open).setup().get();
		WebView web = (WebView) page.findViewById(Id.threadWebView);
		// The shadow WebView never finishes pages by itself, so onPageFinished is called by hand
		// to start loading the thread.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		Wait.until(() -> page.findViewById(Id.progressText) == null);
		// With images off, the markup must hold the link text followed by an img whose src is
		// none. indexOf > 0 also requires some text before it.
		assertTrue(PageRecorder.page.indexOf("图片设置不下载，请点击查看</a><img src=\"none\"") > 0);
	}
}
