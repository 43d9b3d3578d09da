package com.adsmogo.offers;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsmogo.offers.adapters.MogoOfferAdapter;
import com.adsmogo.offers.obj.Offer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the offers of the app and the points. The points are the local score of PointManager;
 * the walls add to it through MogoOffer.pointChange.
 */
public class MogoOffersManager {
	/**
	 * The offers that can be shown, in list order; null after MogoOffer.clear.
	 */
	public static List offersList = new ArrayList();
	public static int URL_INDEX = 0;
	public static HashMap offertempConfig = new HashMap();
	/**
	 * The app id given to init; the Mogo-run walls take it as their key.
	 */
	public static String keyAdMogo;
	private static MogoOfferListCallback listCallback;
	private static String offerEntranceMsg;
	private static String offerListTitle;

	private final Context context;

	public MogoOffersManager(Context context, String appId) {
		this.context = context;
		keyAdMogo = appId;
		if (offersList == null) {
			offersList = new ArrayList();
		}
	}

	public static void setMogoOfferListCallback(MogoOfferListCallback mogoOfferListCallback) {
		listCallback = mogoOfferListCallback;
	}

	public static void setOfferEntranceMsg(String msg) {
		offerEntranceMsg = msg;
	}

	public static void setOfferListTitle(String msg) {
		offerListTitle = msg;
	}

	/**
	 * Shows the offer at index in offersList (the position picked in the chooser).
	 */
	public static void showSingleOffer(Context context, int index) {
		MogoOfferAdapter.handle(context, (Offer) offersList.get(index));
	}

	/**
	 * Releases the adapter of every offer.
	 */
	public static void clear(Context context) {
		if (offersList != null) {
			for (int i = 0; i < offersList.size(); i++) {
				MogoOfferAdapter.clear(context, (Offer) offersList.get(i));
			}
		}
	}

	/**
	 * Adds on the wall shown last; the score gains what that wall then reports (MogoOffer.pointChange).
	 */
	public void addPoints(int points) {
		MogoOfferAdapter.addSinglePoints(context, points);
	}

	/**
	 * False, with the score unchanged, when points is more than the score; else spent on the wall
	 * shown last and taken from the score.
	 */
	public boolean spendPoints(int points) {
		if (points > getPoints()) {
			return false;
		}
		MogoOfferAdapter.spendSinglePoints(context, points);
		new PointManager(context).plusScore(-points);
		return true;
	}

	public int getPoints() {
		return (int) new PointManager(context).getScore();
	}

	/**
	 * Loads the offers of the app id again; with reload false a list already set is kept.
	 */
	public void loadCache(boolean reload) {
		if (reload) {
			offersList = null;
		}
		new LoadOffersTask(context, keyAdMogo).run();
	}

	/**
	 * One offer is shown at once; several go to the list callback to pick from, or without one the
	 * first is shown.
	 */
	public void showOffers() {
		if (offersList.size() > 1 && listCallback != null) {
			String[] headings = new String[offersList.size()];
			for (int i = 0; i < headings.length; i++) {
				headings[i] = ((Offer) offersList.get(i)).name;
			}
			listCallback.showOfferListDialog(context, offerListTitle, headings);
		} else if (offersList.size() > 0) {
			MogoOfferAdapter.handle(context, (Offer) offersList.get(0));
		}
	}

	/**
	 * Records the shown wall's type in the "opened_offer" list that MogoOffer.RefreshPoints counts.
	 */
	public void countImpression(Offer offer) {
		SharedPreferences share = context.getSharedPreferences("opened_offer", 0);
		String offers = share.getString("offers", "");
		String type = String.valueOf(offer.type);
		if (!("|" + offers + "|").contains("|" + type + "|")) {
			share.edit().putString("offers", offers.length() == 0 ? type : offers + "|" + type).commit();
		}
	}
}
