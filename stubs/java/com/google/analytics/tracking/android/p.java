/* Stand-in for the Google Analytics tracker (not on Maven Central): remembers the activity being tracked and
   sends nothing. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class p {
	private static final p instance = new p();
	public Activity activity;

	public static p a(Context context) {
		return instance;
	}

	public void a(Activity activity) {
		this.activity = activity;
	}

	public void a() {
		activity = null;
	}
}
