/*
 * Connects the Domob wall, through the SDK manager w, to MogoOfferAdapter. Each call registers a
 * new callback on the manager before acting. The balance arrives asynchronously through
 * DomobPointsCallback, and showing the wall goes through DomobOfferCallback. Adding and spending
 * points do nothing.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import cn.domob.b.w;

import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.b.d;

public class DomobAdapter extends MogoOfferAdapter {
	/**
	 * Stays null if construction fails. Later calls then throw inside their try blocks and only
	 * log.
	 */
	private w mDomobOfferWallManager;

	public DomobAdapter(Context context, Offer offer) {
		super(context, offer);
		try {
			mDomobOfferWallManager = new w(context,
					offer.key,
					(byte) 0);
			d.c(MogoOffersUtil.ADSMOGO, "多盟积分墙初始化");
		} catch (Exception e) {
			d.e(MogoOffersUtil.ADSMOGO, "多盟积分墙初始化失败:" + e.getMessage());
		}
	}

	@Override
	public void addPoints(Context context, int addPoints) {
		// Domob没有增加积分的SDK方法
	}

	@Override
	public void clear() {
		d.c(MogoOffersUtil.ADSMOGO, "释放多盟积分墙");
	}

	@Override
	public long getPoints(Context context, int points) {
		try {
			// The balance is not available here: it comes back through DomobPointsCallback after
			// b(), so the method always returns 0.
			mDomobOfferWallManager.a(new DomobPointsCallback(this));
			mDomobOfferWallManager.b();
		} catch (Exception e) {
			d.e(MogoOffersUtil.ADSMOGO, "多盟积分墙获取积分失败:" + e.getMessage());
		}
		return 0;
	}

	@Override
	public void handle(Context context) {
	}

	@Override
	public void showOffer(Context context) {
		try {
			// Replaces the points callback with the offer callback before opening the wall.
			mDomobOfferWallManager.a(new DomobOfferCallback(this));
			mDomobOfferWallManager.a();
		} catch (Exception e) {
			d.e(MogoOffersUtil.ADSMOGO, "多盟积分墙打开失败:" + e.getMessage());
		}
	}

	@Override
	public void spendPoints(Context context, int consumePoints) {
		// Domob没有减去积分的SDK方法．需要另行处理
	}
}
