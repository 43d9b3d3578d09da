/* Stand-in for the YJF points loader of the net.cavas.show SDK (not on Maven Central): reads the cd balance. */
package net.cavas.show;

import android.content.Context;

public class x {
	public x(Context context, Object listener) {
	}

	public int d() {
		return cd.points;
	}
}
