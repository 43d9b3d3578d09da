/* Stand-in for the Youmi display helper (not on Maven Central): reads the display metrics. */
package net.youmi.android.util.display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
	private final DisplayMetrics metrics;

	private DisplayUtils(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static DisplayUtils getInstance(Context context) {
		return new DisplayUtils(context);
	}

	public int toPixels(int dp) {
		return (int) (dp * metrics.density + 0.5f);
	}

	public int getScreenWidth() {
		return (int) (metrics.widthPixels / metrics.density);
	}

	public int getScreenHeight() {
		return (int) (metrics.heightPixels / metrics.density);
	}
}
