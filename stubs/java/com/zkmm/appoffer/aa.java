/* Stand-in for the Adwo offer wall (not on Maven Central): a points balance that starts at zero; showing the
   wall counts the showing and tells the callback it opened. */
package com.zkmm.appoffer;

import android.content.Context;

public class aa {
	public static int points;
	public static int wallShows;
	private q callback;

	public static aa a(Context context, String key) {
		return new aa();
	}

	public void a(q callback) {
		this.callback = callback;
	}

	public int a(Context context) {
		return points;
	}

	public void b(Context context) {
		wallShows++;
		if (callback != null) {
			callback.b();
		}
	}

	public void b() {
	}

	public void a() {
		callback = null;
	}
}
