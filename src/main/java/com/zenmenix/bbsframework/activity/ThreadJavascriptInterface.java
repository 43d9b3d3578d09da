package com.zenmenix.bbsframework.activity;

import java.lang.ref.WeakReference;

final class ThreadJavascriptInterface {
	private WeakReference activityRef;
	
	public ThreadJavascriptInterface(BBSThreadActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@android.webkit.JavascriptInterface
	public final void setDoubleTapImageURL(String src) {
		post(1, src);
	}

	@android.webkit.JavascriptInterface
	public final void setTapURL(String href) {
		post(2, href);
	}

	// the page's script calls in on its own thread; hand the call to the UI thread
	private void post(int what, String value) {
		final BBSThreadActivity activity = (BBSThreadActivity) activityRef.get();
		if (activity != null) {
			activity.uiHandler.obtainMessage(what, value).sendToTarget();
		}
	}
}
