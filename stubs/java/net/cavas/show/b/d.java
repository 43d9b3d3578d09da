/* Stand-in for the log helper of the net.cavas.show offers SDK (not on Maven Central): writes to android.util.Log. */
package net.cavas.show.b;

import android.util.Log;

public class d {
	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void c(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
