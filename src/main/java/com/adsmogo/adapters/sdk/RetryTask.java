package com.adsmogo.adapters.sdk;

/**
 * Requests the Adwo splash again after error 35.
 */
final class RetryTask implements Runnable {
	final AdwoSplashAdapter adapter;

	RetryTask(AdwoSplashAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.handle();
	}
}
