package com.adsmogo.offers;

import android.content.Context;

import com.adsmogo.offers.adapters.MogoOfferAdapter;
import com.adsmogo.offers.obj.Offer;

/**
 * Asks one wall for its points; the adapter reports them through MogoOffer.pointChange. An offer
 * with no adapter is skipped.
 */
final class RefreshOfferTask implements Runnable {
	private final Context context;
	private final Offer offer;

	RefreshOfferTask(Context context, Offer offer) {
		this.context = context;
		this.offer = offer;
	}

	@Override
	public final void run() {
		MogoOfferAdapter adapter = MogoOfferAdapter.getAdapter(context, offer);
		if (adapter != null) {
			adapter.getPoints(context, offer.type);
		}
	}
}
