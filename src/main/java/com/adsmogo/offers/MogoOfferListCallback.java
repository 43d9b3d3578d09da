package com.adsmogo.offers;

import android.content.Context;

/**
 * Shows the list of offer walls to pick from; the picked position goes to
 * MogoOffer.showSingleOffer.
 */
public interface MogoOfferListCallback {
	void showOfferListDialog(Context context, String title, String[] offersHeadings);
}
