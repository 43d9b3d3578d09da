package com.zenmenix.bbsframework.activity;

import java.lang.ref.WeakReference;

final class ThreadActivityHolder {
	private WeakReference activityRef;
	
	public ThreadActivityHolder(BBSThreadActivity activity) {
		activityRef = new WeakReference(activity);
	}
}
