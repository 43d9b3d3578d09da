/* Stand-in for the AdsMogo core's adapter base (not on Maven Central): holds the config and ration, the core
   listener, and the splash timer that calls requestTimeOut() after SPLASH_TIMEOUT_MS on the main looper. */
package com.adsmogo.adapters;

import android.os.Handler;
import android.os.Looper;

import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AdsMogoAdapter {
	public static final long SPLASH_TIMEOUT_MS = 5000;
	protected AdsMogoCoreListener adsMogoCoreListener;
	protected WeakReference<AdsMogoConfigInterface> adsMogoConfigInterfaceReference;
	private final Ration ration;
	private final Handler timer = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {
		public void run() {
			requestTimeOut();
		}
	};

	public AdsMogoAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		this.adsMogoConfigInterfaceReference = new WeakReference<AdsMogoConfigInterface>(adsMogoConfigInterface);
		this.ration = ration;
	}

	public Ration getRation() {
		return ration;
	}

	public void startSplashTimer() {
		timer.removeCallbacks(timeout);
		timer.postDelayed(timeout, SPLASH_TIMEOUT_MS);
	}

	public void shoutdownTimer() {
		timer.removeCallbacks(timeout);
	}

	public void requestTimeOut() {
		shoutdownTimer();
	}

	public abstract void handle();

	public abstract void finish();

	public abstract Ration click();
}
