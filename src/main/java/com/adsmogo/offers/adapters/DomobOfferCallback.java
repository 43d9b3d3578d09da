/*
 * Implements the SDK listener y with three hooks, none of which changes any state: each only
 * passes a fixed message to d.c or d.e, and the failure hook appends the text of the v it
 * receives.
 */
package com.adsmogo.offers.adapters;

import cn.domob.b.v;
import cn.domob.b.y;

import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.b.d;

/**
 * @ClassName: DomobOfferCallback
 * @Description: 积分墙回调接口，用于接收积分墙开关操作结果
 * 
 */
final class DomobOfferCallback implements y {
	final DomobAdapter adapter;

	DomobOfferCallback(DomobAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	 * 积分墙打开成功后的回调函数
	 */
	@Override
	public void a() {
		d.c(MogoOffersUtil.ADSMOGO, "多盟积分墙打开成功");
	}

	/*
	 * 积分墙打开失败后的回调函数
	 */
	@Override
	public void a(v error) {
		d.e(MogoOffersUtil.ADSMOGO, "多盟积分墙打开失败:" + error.toString());
	}

	/*
	 * 积分墙被关闭后的回调函数
	 */
	@Override
	public void b() {
		d.c(MogoOffersUtil.ADSMOGO, "多盟积分墙关闭");
	}

}
