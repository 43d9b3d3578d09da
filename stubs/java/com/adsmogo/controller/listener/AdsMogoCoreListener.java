/* Stand-in for the AdsMogo core's listener for adapter results (not on Maven Central). */
package com.adsmogo.controller.listener;

import android.view.ViewGroup;

public interface AdsMogoCoreListener {
	void requestAdSuccess(ViewGroup adView, int adType);

	void requestAdFail(ViewGroup adView);

	void playEnd();

	void ErrorPlayEnd();
}
