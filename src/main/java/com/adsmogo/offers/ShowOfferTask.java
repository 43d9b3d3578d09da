package com.adsmogo.offers;

/**
 * Ends the debounce of MogoOffer.showOffer.
 */
final class ShowOfferTask implements Runnable {
	@Override
	public final void run() {
		MogoOffer.offerShowed = false;
	}
}
