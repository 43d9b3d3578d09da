/* Stand-in for the Youmi points store (not on Maven Central): a balance that starts at zero. */
package net.youmi.android.offers;

import android.content.Context;

public class PointsManager {
	private static final PointsManager instance = new PointsManager();
	public int points;

	public static PointsManager getInstance(Context context) {
		return instance;
	}

	public int queryPoints() {
		return points;
	}
}
