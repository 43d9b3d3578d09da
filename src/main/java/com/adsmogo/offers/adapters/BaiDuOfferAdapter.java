/*
 * Connects the Baidu wall, reached through f, to MogoOfferAdapter. The constructor parses
 * offer.key as JSON and passes its AppID and AppSEC values to the SDK. getPoints reads the SDK
 * balance and forwards it to MogoOffer.pointChange. Adding and spending points do nothing.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;
import com.baidu.mobads.appoffers.f;

import net.cavas.show.b.d;

import org.json.JSONObject;

/**
 * 百度
 * 
 */
public class BaiDuOfferAdapter extends MogoOfferAdapter{
	
	public BaiDuOfferAdapter(Context context, Offer offer) {
		super(context, offer);
		try{
			// offer.key must be a JSON object. For {"AppID":"x","AppSEC":"y"}, f.a receives "x"
			// and f.b receives "y".
			f.a(getIdOrKey(offer.key,"AppID"));
			f.b(getIdOrKey(offer.key,"AppSEC"));
				d.c(MogoOffersUtil.ADSMOGO, "打开百度积分墙");
		}
		catch(Exception e){
				d.c(MogoOffersUtil.ADSMOGO, "打开百度积分墙失败:"+e.getMessage());
		}
	}

	@Override
	public void addPoints(Context context, int addPoints) {
	}

	@Override
	public void clear() {
		d.c(MogoOffersUtil.ADSMOGO, "释放百度积分墙");
	}

	/**
	 * 解析JSON数据，获取平台key里的ID和SEC
	 * @param json
	 * @param key
	 * @return
	 */
	public String getIdOrKey(String json,String key){
		// Bad JSON or a missing key, since JSONObject.getString throws when the key is absent, is
		// logged and gives the empty string.
		String temp = "";
		try{
			 JSONObject jsonObject = new JSONObject(json);
			 temp = jsonObject.getString(key);
		 }catch (Exception e) {
			 d.e(MogoOffersUtil.ADSMOGO, "百度积分墙 请检查您积分墙ID填写是否正确; "+ e.getMessage());
		 }
		 return temp;
	}


	@Override
	public long getPoints(Context context, int points) {
		long creditAmount = 0;
		try{
			// The long balance is cast to int before it goes to pointChange, and the full long is
			// returned.
			creditAmount = f.a(context);
			MogoOffer.pointChange(context,this,offer.type,(int)creditAmount);
			d.c(MogoOffersUtil.ADSMOGO, "获取百度积分墙积分" );
		}catch(Exception e){
			d.e(MogoOffersUtil.ADSMOGO, "百度积分墙获取积分失败："+e.getMessage());
		}
		return creditAmount;
	}

	@Override
	public void handle(Context context) {
	}

	@Override
	public void showOffer(Context context) {
		try{
			// Any failure in the SDK call is logged rather than thrown.
			f.b(context);
			d.c(MogoOffersUtil.ADSMOGO, "展示百度积分墙");
		}catch(Exception e){
			d.e(MogoOffersUtil.ADSMOGO, "百度积分墙显示失败："+e.getMessage());
		}
	}

	@Override
	public void spendPoints(Context context, int consumePoints) {
	}
}
