package com.adsmogo.offers.obj;

/**
 * One offer wall: type is the platform code MogoOfferAdapter.getAdapter switches on, key the
 * platform key (plain, or JSON for Baidu and Youmi), name the heading shown in the offer chooser.
 */
public class Offer {
	public int type;
	public String key;
	public String name;

	public Offer(int type, String key) {
		this.type = type;
		this.key = key;
	}
}
