/*
 * Adapter built by getAdapter for offer type -1, working through cd and x. Every construction
 * passes offer.key to cd.b and sets cd.c to 4. Only a construction made while the static YJFFlag
 * is false also passes the manager key and creates the shared x loader. getPoints returns 0 at
 * once; PointsQueryTask delivers the real balance later and fills the YJFPoint that spendPoints
 * checks against.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.MogoOffersManager;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.b.d;
import net.cavas.show.cd;
import net.cavas.show.x;

public class YJFOfferAdapter extends MogoOfferAdapter {
	private static boolean YJFFlag = false;
	public static int YJFPoint = 0;
	static x dataLoaderForYijifenGeneral;

	public YJFOfferAdapter(Context context, Offer offer) {
		super(context, offer);
		d.c(MogoOffersUtil.ADSMOGO, "易积分" + " 积分墙" + " loaded");
		cd.b(offer.key);
		cd.c = 4;
		try {
			if (!YJFFlag) {
				// YJFFlag is set before the work, so a failure or a null manager still blocks
				// retries until clear() resets it, and dataLoaderForYijifenGeneral may stay null.
				YJFFlag = true;
				if (MogoOffer.mogoOffersManager != null) {
					cd.a(MogoOffersManager.keyAdMogo);
					dataLoaderForYijifenGeneral = new x(context, null);
				}
			}
		} catch (Exception e) {
			d.e(MogoOffersUtil.ADSMOGO, "易积分" + " 积分墙 初始化失败：" + e.getMessage()
					+ "  StackTrace:  " + e.getStackTrace());
		}
	}

	@Override
	public void handle(Context context) {

	}

	@Override
	public long getPoints(Context context, int pointType) {
		d.c(MogoOffersUtil.ADSMOGO, "获取" + " 易积分" + " 积分墙" + " 积分");
		new Thread(new PointsQueryTask(this, context)).start();
		return 0;
	}

	@Override
	public void addPoints(Context context, int points) {
		cd.b(context, points);
		int pointes = cd.a(context);
		MogoOffer.pointChange(context, this, offer.type, pointes);
	}

	@Override
	public void spendPoints(Context context, int points) {
		System.out.println("Mogo消费积分 外" + points);
		if (points <= YJFPoint) {
			System.out.println("Mogo消费积分 内");
			cd.a(context, points);
			int pointes = cd.a(context);
			MogoOffer.pointChange(context, this, offer.type, pointes);
		}

	}

	@Override
	public void showOffer(Context context) {
		cd.b(context);
	}

	@Override
	public void clear() {
		YJFFlag = false;
	}

}
