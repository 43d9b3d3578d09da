/*
 * Drives the offer wall through MainActivity and AdWallHelper, checking the local score against
 * cd.points after each step.
 */
package com.adsmogo.offers;

import com.zenmenix.bbsframework.AdWallHelper;
import com.zenmenix.xcar.Wait;
import com.zenmenix.xcar.activity.MainActivity;

import net.cavas.show.cd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

	/** Points are added and spent on the wall shown last; a spend beyond the score fails, and what the wall
	 *  reports is credited once. */
	@Test
	public void pointsGoThroughTheShownWall() {
		// These statics outlive a test, so they are reset; with offersList null, the manager's
		// constructor starts an empty list.
		MogoOffersManager.offersList = null;
		MogoOffer.offerShowed = false;
		cd.points = 0;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// showOffers does nothing on an empty list, so the test waits for the offers before
		// showing one.
		Wait.until(() -> !MogoOffersManager.offersList.isEmpty());
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		AdWallHelper.showOffers(main);
		MogoOffer.addPoints(main, 30);
		assertEquals(30, cd.points);
		assertEquals(30, AdWallHelper.getPoints());
		// A second resume refreshes the points again; the score of 30 must stay 30, not double.
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(30, AdWallHelper.getPoints());
		// 40 is above the score of 30, so spendPoints fails and changes nothing; spending 10 then
		// leaves 20.
		assertFalse(MogoOffer.spendPoints(main, 40));
		assertTrue(MogoOffer.spendPoints(main, 10));
		assertEquals(20, cd.points);
		assertEquals(20, AdWallHelper.getPoints());
	}
}
