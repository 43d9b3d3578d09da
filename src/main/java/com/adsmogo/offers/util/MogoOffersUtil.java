package com.adsmogo.offers.util;

public class MogoOffersUtil {
	/**
	 * Log tag of the offers layer, the same tag the AdsMogo adapters log under.
	 */
	public static final String ADSMOGO = "AdsMOGO SDK";
}
