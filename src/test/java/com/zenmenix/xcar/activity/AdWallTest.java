package com.zenmenix.xcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.MogoOffersManager;
import com.adsmogo.offers.obj.Offer;
import com.baidu.mobads.appoffers.f;
import com.zenmenix.bbsframework.AdWallHelper;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.activity.BBSAdWallActivity;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.xcar.Wait;
import com.zkmm.appoffer.aa;

import net.cavas.show.cd;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cn.domob.b.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AdWallTest {

	/** The offers layer and the networks' stand-ins keep static state across the tests of one JVM. */
	@Before
	public void unpaidNetworks() {
		MogoOffersManager.offersList = null;
		MogoOffer.offerShowed = false;
		cd.points = w.points = aa.points = PointsManager.getInstance(null).points = 0;
		f.points = 0;
	}

	/** Starts the app, lets the configured wall load, and resumes the main screen once more so the wall reports its
	 *  balance (the first report is only the baseline). */
	private static ActivityController<MainActivity> start() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Wait.until(() -> !MogoOffersManager.offersList.isEmpty());
		resume(main);
		return main;
	}

	private static void resume(ActivityController<MainActivity> main) {
		main.pause().resume();
		ShadowLooper.idleMainLooper();
	}

	private static BBSAdWallActivity openWallScreen(MainActivity main) {
		main.getTabHost().setCurrentTab(3);
		ShadowLooper.idleMainLooper();
		((ListView) main.getLocalActivityManager().getActivity("tab设置").findViewById(Id.settingList)).getChildAt(6).performClick();
		Intent intent = shadowOf((Activity) main).getNextStartedActivity();
		return Robolectric.buildActivity(BBSAdWallActivity.class, intent).setup().get();
	}

	/** The main screen starts the wall with its tag, its resume collects the wall's points, its end stops it. */
	@Test
	public void wallLivesWithTheMainScreen() {
		ActivityController<MainActivity> main = start();
		assertNotNull(AdWallHelper.getInstance());
		assertEquals(270, ((Offer) MogoOffersManager.offersList.get(0)).type);
		assertTrue(main.get().getSharedPreferences("platform_tmp_score", 0).getBoolean("Init270", false));
		main.pause().stop().destroy();
		assertNull(MogoOffersManager.offersList);
	}

	/** The settings' remove-ads row opens the wall screen: it shows the points, opens the configured wall,
	 *  shows the points that wall then reports, and closes. */
	@Test
	public void adWallScreen() {
		ActivityController<MainActivity> main = start();
		BBSAdWallActivity wall = openWallScreen(main.get());
		TextView points = (TextView) wall.findViewById(Id.pointsText);
		assertEquals("0", points.getText().toString());
		int shows = cd.wallShows;
		wall.findViewById(Id.showOffersButton).performClick();
		assertEquals(shows + 1, cd.wallShows);
		cd.points = 25;
		resume(main);
		assertEquals("25", points.getText().toString());
		wall.findViewById(Id.closeButton).performClick();
		assertTrue(wall.isFinishing());
	}

	private static int wallShows() {
		return OffersManager.getInstance(null).wallShows + w.wallShows + f.wallShows + aa.wallShows + cd.wallShows;
	}

	/** With one wall of each network configured, the settings' chooser opens each by its position, and the
	 *  balance each network then reports reaches the score. */
	@Test
	public void eachNetworkShowsItsWallAndPoints() {
		ActivityController<MainActivity> main = start();
		BBSAdWallActivity wall = openWallScreen(main.get());
		int[] types = { 224, 229, 256, 263, 267, -1, 270 };
		ArrayList offers = new ArrayList();
		for (int type : types) {
			Offer offer = new Offer(type, "{}");
			offer.name = "wall " + type;
			offers.add(offer);
		}
		MogoOffersManager.offersList = offers;
		for (int i = 0; i < types.length; i++) {
			int shows = wallShows();
			wall.findViewById(Id.showOffersButton).performClick();
			((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, i, i);
			assertEquals(shows + 1, wallShows());
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		}
		resume(main);
		Wait.until(() -> main.get().getSharedPreferences("platform_tmp_score", 0).getBoolean("Init-1", false));
		PointsManager.getInstance(null).points = 1;
		w.points = 2;
		f.points = 4;
		aa.points = 8;
		cd.points = 16;
		resume(main);
		Wait.until(() -> AdWallHelper.getPoints() == 1 + 2 + 4 + 8 + 3 * 16);
	}

	private static ActivityController<ThreadActivity> openThread() {
		TopicItem item = new TopicItem();
		item.setTitle("http://www.xcar.com.cn/bbs/viewthread.php?tid=1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadActivity.class).putExtra("BBSItem", item);
		return Robolectric.buildActivity(ThreadActivity.class, intent).setup();
	}

	/** A thread gets the banner under its page, released when the thread closes; none once points remove ads. */
	@Test
	public void threadBanner() {
		ActivityController<MainActivity> main = start();
		ActivityController<ThreadActivity> thread = openThread();
		AdsMogoLayout banner = AdsMogoLayout.current;
		assertSame(thread.get(), banner.listener);
		assertSame(thread.get().findViewById(android.R.id.content), banner.getParent().getParent());
		thread.pause().stop().destroy();
		assertNull(AdsMogoLayout.current);
		assertNull(banner.listener);
		cd.points = 5;
		resume(main);
		openThread();
		assertNull(AdsMogoLayout.current);
	}
}
