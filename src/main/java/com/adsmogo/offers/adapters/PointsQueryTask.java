/*
 * Runnable that YJFOfferAdapter.getPoints starts on a new thread. It reads the balance from the
 * shared static dataLoaderForYijifenGeneral, caches it in YJFOfferAdapter.YJFPoint and forwards it
 * to MogoOffer.pointChange, so that call runs off the caller's thread.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.b.d;

final class PointsQueryTask implements Runnable {
	final YJFOfferAdapter adapter;
	private final Context context;

	PointsQueryTask(YJFOfferAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public final void run() {
		// A dataLoaderForYijifenGeneral that was never created arrives here as a
		// NullPointerException.
		try {
			int point = YJFOfferAdapter.dataLoaderForYijifenGeneral.d();
			YJFOfferAdapter.YJFPoint = point;
			MogoOffer.pointChange(context, adapter, adapter.offer.type, point);
			d.c(MogoOffersUtil.ADSMOGO, "易积分" + " 通用积分墙 " + " 获取积分" + " adapter："
					+ point);
		} catch (Exception e) {
			d.e(MogoOffersUtil.ADSMOGO,
					"易积分" + " 积分墙,获取 " + " 积分失败：" + e.getMessage()
							+ "  StackTrace:  " + e.getStackTrace());
		}

	}
}
