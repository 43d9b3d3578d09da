/* Stand-in for the Domob offer wall manager (not on Maven Central): a points balance that starts at zero,
   reported to the points callback on request; opening the wall counts the showing and reports success. */
package cn.domob.b;

import android.content.Context;

public class w {
	public static int points;
	public static int wallShows;
	private aa pointsCallback;
	private y wallCallback;

	public w(Context context, String key, byte mode) {
	}

	public void a(aa callback) {
		pointsCallback = callback;
	}

	public void b() {
		if (pointsCallback != null) {
			pointsCallback.a(points);
		}
	}

	public void a(y callback) {
		wallCallback = callback;
	}

	public void a() {
		wallShows++;
		if (wallCallback != null) {
			wallCallback.a();
		}
	}
}
