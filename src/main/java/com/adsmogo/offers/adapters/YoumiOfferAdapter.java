/*
 * Adapter for offer type 224 built on AdManager, OffersManager and PointsManager. The constructor
 * reads AppKey and SecretKey from the JSON in offer.key and initialises the SDK while the static
 * isLoaded flag is false; clear() calls onAppExit and resets that flag. getPoints queries
 * synchronously and forwards the result to MogoOffer.pointChange, while addPoints and spendPoints
 * do nothing.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.b.d;
import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

import org.json.JSONObject;

/**
 * @ClassName: YoumiOfferAdapter
 * @Description: 有米积分墙适配器
 * 
 */

public class YoumiOfferAdapter extends MogoOfferAdapter {
	private static boolean isLoaded = false;
	private String AppID, AppSecret;

	public YoumiOfferAdapter(Context context, Offer offer) {
		super(context, offer);
		d.c(MogoOffersUtil.ADSMOGO, "有米" + "积分墙" + " loaded");
		// A malformed key yields empty strings rather than an exception, and init still runs with
		// them.
		AppID = getIdOrKey(offer.key, "AppKey");
		AppSecret = getIdOrKey(offer.key, "SecretKey");
		try {
			if (!isLoaded) {
				AdManager.getInstance(context).init(AppID, AppSecret, false);
				OffersManager.getInstance(context).onAppLaunch();
				// isLoaded is set only after both calls succeed, so a failed init is tried again
				// by the next construction.
				isLoaded = true;
			}
		} catch (Exception e) {
			d.e(MogoOffersUtil.ADSMOGO, "有米积分墙初始化失败：" + e.getMessage());
		}
	}

	@Override
	public void handle(Context context) {

	}

	@Override
	public void clear() {
		OffersManager.getInstance(context).onAppExit();
		isLoaded = false;

		d.c(MogoOffersUtil.ADSMOGO, "释放有米积分墙");
	}

	@Override
	public long getPoints(Context context, int pointType) {
		d.c(MogoOffersUtil.ADSMOGO, "有米 获取 积分");
		int points = 0;
		try {
			// On failure, points stays 0 and pointChange is not called.
			points = PointsManager.getInstance(context).queryPoints();
			MogoOffer.pointChange(context, this, offer.type, points);
		} catch (Exception e) {
			d.e(MogoOffersUtil.ADSMOGO, "有米 获取 积分失败; " + e.getMessage());
		}
		return points;
	}

	@Override
	public void addPoints(Context context, int points) {

	}

	@Override
	public void spendPoints(Context context, int points) {

	}

	@Override
	public void showOffer(Context context) {
		d.c(MogoOffersUtil.ADSMOGO, "展示有米积分墙");
		try {
			OffersManager.getInstance(context).showOffersWall();
		} catch (Exception e) {
			d.e(MogoOffersUtil.ADSMOGO, "有米 展示积分墙失败：" + e.getMessage());
		}

	}

	/**
	 * For example, {"AppKey":"abc"} looked up with SecretKey returns an empty string, because
	 * getString throws for a missing name.
	 */
	public String getIdOrKey(String json, String key) {
		String stateValue = "";
		try {
			JSONObject jObject = new JSONObject(json);
			stateValue = jObject.getString(key);
		} catch (Exception ex) {
			d.e(MogoOffersUtil.ADSMOGO, "有米 请检查您积分墙ID填写是否正确; " + ex.getMessage());
		}
		return stateValue;
	}
}
