/*
 * Connects the Aduu wall, reached through cd, to MogoOfferAdapter. The static aduuFlag runs the
 * SDK setup once until clear() resets it, and the setup happens only when MogoOffer's manager
 * exists. After each points operation, the balance is read back with cd.a(context) and passed to
 * MogoOffer.pointChange under this offer's type.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.MogoOffersManager;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.b.d;
import net.cavas.show.cd;

/**
 * 安度
 * 
 */
public class AduuOfferAdapter extends MogoOfferAdapter {
	
	private static boolean aduuFlag = false;

	public AduuOfferAdapter(Context context, Offer offer) {
		super(context, offer);
		d.c(MogoOffersUtil.ADSMOGO, "aduu积分墙 loaded");
		// The flag is set before the try, so a failed setup is not retried until clear().
		if (!aduuFlag) {
			aduuFlag = true;
			try{
				if (null != MogoOffer.mogoOffersManager) {
					cd.a(MogoOffersManager.keyAdMogo);
					cd.b("xxx");
					cd.c = 2;
				}
			} catch (Exception e) {
				d.e(MogoOffersUtil.ADSMOGO,"aduu积分墙 初始化失败：" + e.getMessage());
			}
		}
	}

	@Override
	public void addPoints(final Context context, final int addPoints) {
		cd.b(context, addPoints);
		MogoOffer.pointChange(context, this, offer.type, cd.a(context));
	}

	@Override
	public void clear() {
		aduuFlag = false;
		d.c(MogoOffersUtil.ADSMOGO, "释放aduu积分墙");
	}
	
	/**
	 * The balance from the last getPoints call, 0 until then. spendPoints checks against it.
	 */
	public static int aduuPoint;

	@Override
	public long getPoints(final Context context, final int points) {
		d.c(MogoOffersUtil.ADSMOGO, "获取 aduu积分墙 积分" );
		int pnt = 0;
		try{
			pnt = cd.a(context);
			aduuPoint = pnt;
			// Each read also goes through pointChange, so a rise since the last read is credited.
			MogoOffer.pointChange(context,this,offer.type,pnt);
		}catch(Exception e){
			d.e(MogoOffersUtil.ADSMOGO, "aduu积分墙,获取  积分失败："+e.getMessage());
		}
		return pnt;
	}

	@Override
	public void handle(Context context) {
	}

	@Override
	public void showOffer(Context context) {
		try{
			d.c(MogoOffersUtil.ADSMOGO, "展示aduu积分墙");
			cd.b(context);
		}catch(Exception e){
			d.e(MogoOffersUtil.ADSMOGO, "展示aduu积分墙失败："+e.getMessage());
		}
	}

	@Override
	public void spendPoints(Context context, int consumePoints) {
		System.out.println("Mogo消费积分 外"+consumePoints);
		// Spends only if the amount does not exceed the cached balance. With aduuPoint at 100,
		// spending 30 goes through, while 120 is silently ignored.
		if(consumePoints <= aduuPoint){
			System.out.println("Mogo消费积分 内");
			cd.a(context, consumePoints);
			MogoOffer.pointChange(context, this, offer.type, cd.a(context));
		}
	}
}
