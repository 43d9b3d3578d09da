package com.adsmogo.offers;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One row per offer heading, in the order of MogoOffersManager.offersList.
 */
public class MogoOfferChooserAdapter extends ArrayAdapter {
	public MogoOfferChooserAdapter(Context context, String[] offersHeadings) {
		super(context, android.R.layout.simple_list_item_1, offersHeadings);
	}
}
