/* Stand-in for the offer list that the AdsMogo configuration server sends (not to be had here): a fixed list. */
package com.adsmogo.offers;

import android.content.Context;

import com.adsmogo.offers.obj.Offer;

import java.util.ArrayList;

/**
 * Loads the offers configured for the app id. There is no offers server: the app id configures
 * the self-configuring Mogo wall (type 270), whose adapter takes its key from
 * MogoOffersManager.keyAdMogo. A list that is already set is kept.
 */
final class LoadOffersTask implements Runnable {
	private final String appId;

	/**
	 * The context is not needed: nothing is read from storage or the network.
	 */
	LoadOffersTask(Context context, String appId) {
		this.appId = appId;
	}

	@Override
	public final void run() {
		if (MogoOffersManager.offersList == null || MogoOffersManager.offersList.isEmpty()) {
			ArrayList offers = new ArrayList();
			offers.add(new Offer(270, appId));
			MogoOffersManager.offersList = offers;
		}
	}
}
