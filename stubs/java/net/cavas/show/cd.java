/* Stand-in for the net.cavas.show offers SDK (Aduu/YJF/Mogo walls; not on Maven Central): keeps the settings
   it is given and a points balance that starts at zero; showing the wall only counts the showings. */
package net.cavas.show;

import android.content.Context;

public class cd {
	/** Wall mode the adapters set (0 Mogo, 2 Aduu, 4 YJF). */
	public static int c;
	public static boolean scoreVisible;
	public static String key;
	public static String appKey;
	public static int points;
	public static int wallShows;

	public static void a(boolean visible) {
		scoreVisible = visible;
	}

	public static void a(String k) {
		key = k;
	}

	public static void b(String k) {
		appKey = k;
	}

	public static int a(Context context) {
		return points;
	}

	public static void b(Context context, int add) {
		points += add;
	}

	/** Spends; more than the balance fails and changes nothing. */
	public static boolean a(Context context, int spend) {
		if (spend > points) {
			return false;
		}
		points -= spend;
		return true;
	}

	public static void b(Context context) {
		wallShows++;
	}
}
