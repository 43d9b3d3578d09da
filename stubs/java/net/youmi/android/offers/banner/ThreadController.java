/* Stand-in for the Youmi banner load controller (not on Maven Central): loads the banner page on the main
   thread, again every RELOAD_MS, until stopped or the banner view gives up. */
package net.youmi.android.offers.banner;

import android.os.Handler;
import android.os.Looper;

public class ThreadController implements Runnable {
	private static final long RELOAD_MS = 30000;
	private final BannerView view;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ThreadController(BannerView view) {
		this.view = view;
	}

	public void start() {
		handler.removeCallbacks(this);
		handler.post(this);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!view.isLoadStopped()) {
			view.loadPage();
			handler.postDelayed(this, RELOAD_MS);
		}
	}
}
