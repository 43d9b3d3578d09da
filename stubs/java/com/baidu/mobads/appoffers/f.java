/* Stand-in for the Baidu offer wall (not on Maven Central): keeps the app id and secret, a balance that starts
   at zero, and counts the showings of the wall. */
package com.baidu.mobads.appoffers;

import android.content.Context;

public class f {
	public static String appId;
	public static String appSecret;
	public static long points;
	public static int wallShows;

	public static void a(String id) {
		appId = id;
	}

	public static void b(String secret) {
		appSecret = secret;
	}

	public static long a(Context context) {
		return points;
	}

	public static void b(Context context) {
		wallShows++;
	}
}
