package com.adsmogo.offers;

/**
 * Hands the score read by MogoOffer.updatePoints to the point callback.
 */
final class UpdatePointsTask implements Runnable {
	private final long points;

	UpdatePointsTask(long points) {
		this.points = points;
	}

	@Override
	public final void run() {
		if (MogoOffer.pointCallBack != null) {
			MogoOffer.pointCallBack.updatePoint(points);
		}
	}
}
