package com.adsmogo.offers;

/**
 * Told the points balance whenever it changes.
 */
public interface MogoOfferPointCallBack {
	void updatePoint(long points);
}
