/* Stand-in for the AdsMogo banner view (not on Maven Central): an empty layout that requests no ads; it holds
   its key and listener, and clear() drops the current layout. */
package com.adsmogo.adview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsMogoListener;

public class AdsMogoLayout extends FrameLayout {
	public static AdsMogoLayout current;
	public final String key;
	public AdsMogoListener listener;

	public AdsMogoLayout(Activity activity, String key) {
		super(activity);
		this.key = key;
		current = this;
	}

	public void setAdsMogoListener(AdsMogoListener listener) {
		this.listener = listener;
	}

	public static void clear() {
		current = null;
	}
}
