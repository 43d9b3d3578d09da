/* Stand-in for the Youmi UI-thread runner (not on Maven Central): posts to the main looper. */
package net.youmi.android.util.thread;

import android.os.Handler;
import android.os.Looper;

public class UiThreadRunner {
	private static UiThreadRunner instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized UiThreadRunner getInstance() {
		if (instance == null) {
			instance = new UiThreadRunner();
		}
		return instance;
	}

	public boolean post(Runnable runnable) {
		return handler.post(runnable);
	}
}
