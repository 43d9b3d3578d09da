/*
 * Adapter for offer type 270 that drives its wall through cd. The constructor sets cd.c to 0, and
 * while the static mogoFlag is false it also passes MogoOffersManager.keyAdMogo to cd.a. getPoints
 * caches its result in the static mogoPoint. addPoints and spendPoints read the balance back from
 * cd.a(context) and report it to MogoOffer.pointChange.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;
import android.util.Log;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.MogoOffersManager;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.b.d;
import net.cavas.show.cd;

public class MogoOffersAdapter extends MogoOfferAdapter {
	private static boolean mogoFlag = false;
	public static int mogoPoint = 0;

	public MogoOffersAdapter(Context context, Offer offer) {
		super(context, offer);
		cd.c = 0;
		d.c(MogoOffersUtil.ADSMOGO, "自动配置积分墙" + " loaded");
		// mogoFlag is set even when the key call throws or the manager is null, so setup is not
		// retried until clear() resets it.
		if (!mogoFlag) {
			try {
				if (MogoOffer.mogoOffersManager != null) {
					cd.a(MogoOffersManager.keyAdMogo);// 传入MogoOffersManager设置的KEY
				}
			} catch (Exception ex) {
				Log.w(MogoOffersUtil.ADSMOGO, "请检查您MogoID填写是否正确");
			}

			mogoFlag = true;
		}
	}

	@Override
	public void handle(Context context) {

	}

	@Override
	public long getPoints(Context context, int pointType) {
		int points = cd.a(context);
		mogoPoint = points;
		d.c(MogoOffersUtil.ADSMOGO, "自动配置积分墙" + " 获取积分");
		MogoOffer.pointChange(context, this, offer.type, points);
		return points;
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
		// Spending is skipped silently when points exceed mogoPoint, which only getPoints
		// refreshes; with mogoPoint still 0, a spend of 5 does nothing.
		if (points <= mogoPoint) {
			System.out.println("Mogo消费积分 内");
			cd.a(context, points);
			int pointes = cd.a(context);
			MogoOffer.pointChange(context, this, offer.type, pointes);
		}

	}

	@Override
	public void showOffer(Context context) {
		d.c(MogoOffersUtil.ADSMOGO, "展示" + " 自动配置积分墙" + " ");
		cd.b(context);

	}

	@Override
	public void clear() {
		d.c(MogoOffersUtil.ADSMOGO, "释放" + " 自动配置积分墙" + " ");
		mogoFlag = false;
	}

}
