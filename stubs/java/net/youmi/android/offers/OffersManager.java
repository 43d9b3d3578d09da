/* Stand-in for the Youmi offer wall (not on Maven Central): tracks launch/exit and counts the showings of
   the wall. */
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {
	private static final OffersManager instance = new OffersManager();
	public boolean launched;
	public int wallShows;

	public static OffersManager getInstance(Context context) {
		return instance;
	}

	public void onAppLaunch() {
		launched = true;
	}

	public void onAppExit() {
		launched = false;
	}

	public void showOffersWall() {
		wallShows++;
	}
}
