/* Stand-in for the Youmi page-load recorder (not on Maven Central): counts the loads. */
package net.youmi.android.offers.web.state.load;

import android.content.Context;

public class PageLoadRecorder {
	public static int loads;

	public static void record(Context context) {
		loads++;
	}
}
