/*
 * Implements the SDK interface q for the AdwoOfferAdapter wall: b() sets the static
 * AdwoOfferAdapter.isOpenOffer flag, and a() changes no state and only passes a fixed message to
 * d.e.
 */
package com.adsmogo.offers.adapters;

import com.adsmogo.offers.util.MogoOffersUtil;
import com.zkmm.appoffer.q;

import net.cavas.show.b.d;

/**
 * @ClassName: AdwoOfferCallback
 * @Description: Adwo 积分墙回调接口，用于接收页面展现成功与否的通知
 * 
 */
final class AdwoOfferCallback implements q {

	final AdwoOfferAdapter adapter;

	AdwoOfferCallback(AdwoOfferAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void a() {
		d.e(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙，打开失败,两次打开需要间隔60s");
	}

	@Override
	public final void b() {
		AdwoOfferAdapter.isOpenOffer = true;
	}
}
