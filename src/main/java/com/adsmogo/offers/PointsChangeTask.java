package com.adsmogo.offers;

import android.content.Context;

/**
 * Tells the point callback the score after a wall reported a change.
 */
final class PointsChangeTask implements Runnable {
	private final Context context;

	PointsChangeTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		if (MogoOffer.pointCallBack != null) {
			MogoOffer.pointCallBack.updatePoint(new PointManager(context).getScore());
		}
	}
}
