/* Stand-in for the Adwo splash displayer (not on Maven Central): a request reports an ad to its listener
   (received, then loaded), or the error in failure when one is set, or nothing while silent is set;
   attaching keeps the container. */
package com.adwo.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

public class c {
	public static k failure;
	public static boolean silent;
	public static byte animation;
	public static byte orientation;
	public String id;
	public boolean testMode;
	public boolean received;
	public ViewGroup container;
	private n listener;

	public static c a(Activity activity) {
		return new c();
	}

	public void a(String id, boolean testMode, n listener) {
		this.id = id;
		this.testMode = testMode;
		this.listener = listener;
	}

	public static void b(byte value) {
		animation = value;
	}

	public static void a(byte value) {
		orientation = value;
	}

	public void a() {
		if (silent) {
			return;
		}
		if (failure != null) {
			listener.onFailedToReceiveAd(failure);
		} else {
			listener.onReceiveAd();
			listener.onLoadAdComplete();
		}
	}

	public void b() {
		received = true;
	}

	public void c() {
		listener = null;
		container = null;
	}

	public void a(ViewGroup container) {
		this.container = container;
	}
}
