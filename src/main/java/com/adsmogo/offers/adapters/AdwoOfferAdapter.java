/*
 * Connects the Adwo wall, through the SDK object aa built from the offer key, to MogoOfferAdapter.
 * The wall can only be shown and its balance read: addPoints and spendPoints do nothing. A balance
 * reaches MogoOffer.pointChange only while the static isOpenOffer is true. clear() releases the
 * SDK object.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;
import com.zkmm.appoffer.aa;

import net.cavas.show.b.d;

/**
 * 安沃
 * 
 */
public class AdwoOfferAdapter extends MogoOfferAdapter {
	
	/**
	 * Stays null if construction fails. getPoints and showOffer then catch the exception, log it
	 * and go on.
	 */
	private aa appOffer;
	
	public AdwoOfferAdapter(Context context, Offer offer) {
		super(context, offer);
		d.c(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙 loaded");
		try{
			appOffer = aa.a(context, offer.key);
			   //接口，处理积分列表操作成功与否
			appOffer.a(new AdwoOfferCallback(this));
		}catch(Exception e){
			e.printStackTrace();
			d.e(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙，初始化错误："+e.getMessage());
		}
	}

	@Override
	public void addPoints(Context context, int addPoints) {
		// Adwo没有增加积分的SDK方法
	}

	@Override
	public void clear() {
		d.c(MogoOffersUtil.ADSMOGO, "释放安沃积分墙");
		if(appOffer != null){
			appOffer.b();
			// Calls b() and then a() on the SDK object, then drops it so clear can run twice.
			appOffer.a();
			appOffer = null;
		}
	}

	@Override
	public long getPoints(Context context, int points) {
		d.c(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙 获取积分" );
		int pnt = 0;
		try{
			pnt = appOffer.a(context);
			// The balance is always returned, but it is forwarded to pointChange only while
			// isOpenOffer is true.
			if(isOpenOffer){
				System.out.println("安沃获取的分数:" + pnt);
				MogoOffer.pointChange(context,this,offer.type,pnt);
			}
		}catch(Exception e){
			d.e(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙，获取积分失败："+e.getMessage());
		}
		return pnt;
	}

	@Override
	public void handle(Context context) {
	}

	@Override
	public void showOffer(Context mContext) {
		d.c(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙 展示积分墙");
		try {
			appOffer.b(context);
			
		} catch (Exception e) {
			d.e(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙，展示失败："+e.getMessage());
		}
	}

	@Override
	public void spendPoints(Context context, int consumePoints) {
		// Adwo没有减去积分的SDK方法
	}

	/**
	 * Static and package-visible, so it is shared by every instance and false until set.
	 */
	static boolean isOpenOffer;
}
