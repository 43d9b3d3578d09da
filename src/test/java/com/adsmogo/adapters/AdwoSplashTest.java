/*
 * Runs AdwoSplashAdapter under Robolectric with the test object acting as the core: the adapter
 * reads its activity and config center from it and reports back to it. Each callback appends a
 * short string to reports, and the single test compares the full list, so both the entries and
 * their order are checked.
 */
package com.adsmogo.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsmogo.adapters.sdk.AdwoSplashAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adwo.adsdk.c;
import com.adwo.adsdk.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** Plays the AdsMogo core: it is the config (activity and splash view) and the listener of the adapter it creates. */
@RunWith(RobolectricTestRunner.class)
public class AdwoSplashTest implements AdsMogoConfigInterface, AdsMogoCoreListener {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AdsMogoConfigCenter center = new AdsMogoConfigCenter(new FrameLayout(activity));
	/**
	 * Filled in call order; the test expects exactly three entries, one per request.
	 */
	private final List<String> reports = new ArrayList<String>();

	public WeakReference<Activity> getActivityReference() {
		return new WeakReference<Activity>(activity);
	}

	public AdsMogoConfigCenter getAdsMogoConfigCenter() {
		return center;
	}

	public void requestAdSuccess(ViewGroup adView, int adType) {
		reports.add("success " + adType);
	}

	public void requestAdFail(ViewGroup adView) {
		reports.add("fail");
	}

	public void playEnd() {
		reports.add("end");
	}

	public void ErrorPlayEnd() {
		reports.add("timeout");
	}

	/**
	 * Every request builds a new adapter with ration key adwo and this as listener, so no adapter
	 * state passes between the three requests.
	 */
	private void request() {
		Ration ration = new Ration();
		ration.key = "adwo";
		AdwoSplashAdapter splash = new AdwoSplashAdapter(this, ration);
		splash.adsMogoCoreListener = this;
		splash.handle();
	}

	/** The splash reports success when the ad arrives, failure on an error, and a timeout when nothing comes. */
	@Test
	public void splashReportsTheAdOrItsAbsence() {
		request();
		// Only the second request runs with c.failure set, and it must add fail; the field is
		// cleared before the third.
		c.failure = new k(1);
		request();
		c.failure = null;
		c.silent = true;
		request();
		// Runs main-looper tasks due within SPLASH_TIMEOUT_MS, so the third request must report
		// timeout by then; c.silent is reset afterwards.
		ShadowLooper.idleMainLooper(AdsMogoAdapter.SPLASH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
		c.silent = false;
		assertEquals(Arrays.asList("success 33", "fail", "timeout"), reports);
	}
}
