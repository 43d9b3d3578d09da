/*
 * Implements the SDK listener aa for point queries. A successful result goes to
 * MogoOffer.pointChange with the adapter's stored context and its offer.type. A failure only
 * passes the error text to d.e.
 */
package com.adsmogo.offers.adapters;

import cn.domob.b.aa;
import cn.domob.b.v;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.b.d;

/**
 * @ClassName: DomobPointsCallback
 * @Description: 积分墙回调接口，用于接收积分查询操作结果
 * 
 */
final class DomobPointsCallback implements aa {
	final DomobAdapter adapter;

	DomobPointsCallback(DomobAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	 * 查询积分成功后的回调函数
	 * 
	 * @param
	 * 
	 * score 查询得到的积分
	 */
	@Override
	public void a(int score) {
		MogoOffer.pointChange(adapter.context, adapter, adapter.offer.type,
				score);
		d.c(MogoOffersUtil.ADSMOGO, "多盟积分墙获取积分成功，score:" + score);
	}

	@Override
	public void a(v error) {
		d.e(MogoOffersUtil.ADSMOGO, "多盟积分墙获取积分失败:" + error.toString());
	}
}
