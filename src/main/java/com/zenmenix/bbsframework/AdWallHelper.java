package com.zenmenix.bbsframework;

import android.app.Activity;
import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.MogoOfferPointCallBack;

/**
 * The app's calls into the offer wall (MogoOffer). The wall runs from start to stop of the main
 * screen.
 */
public final class AdWallHelper {
	private static Context context;

	public static void start(Context ctx, String adTag) {
		context = ctx;
		MogoOffer.init(ctx, adTag);
	}

	/**
	 * Collects the points the walls report.
	 */
	public static void resume() {
		MogoOffer.RefreshPoints(context);
	}

	public static void stop() {
		MogoOffer.clear(context);
	}

	public static void setPointCallback(MogoOfferPointCallBack callBack) {
		MogoOffer.addPointCallBack(callBack);
	}

	public static long getPoints() {
		return MogoOffer.getPoints(context);
	}

	/**
	 * The tree holds no text for the unit, label, caption or title, so none is shown beside the
	 * number.
	 */
	public static String getPointUnit() {
		return null;
	}

	public static String getPointLabel() {
		return null;
	}

	public static CharSequence getPointsCaption() {
		return null;
	}

	public static CharSequence getTitleText() {
		return null;
	}

	public static void showOffers(Activity activity) {
		MogoOffer.showOffer(activity);
	}

	/**
	 * The wall's manager, null until start.
	 */
	public static Object getInstance() {
		return MogoOffer.mogoOffersManager;
	}

	/**
	 * Points earned on the wall remove the ads (the settings screen's remove-ads row opens the wall).
	 */
	public static boolean isAdFree() {
		return getPoints() > 0;
	}
}
