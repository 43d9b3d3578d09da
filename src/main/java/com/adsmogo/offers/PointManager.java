package com.adsmogo.offers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The local score shown to the user: the points credited from the walls plus those added, less
 * those spent. Kept in the "platform_tmp_score" preferences next to the per-platform scores.
 */
public class PointManager {
	private final SharedPreferences share;

	public PointManager(Context context) {
		share = context.getSharedPreferences("platform_tmp_score", 0);
	}

	public long getScore() {
		return share.getLong("score", 0);
	}

	public void plusScore(int points) {
		share.edit().putLong("score", getScore() + points).commit();
	}
}
