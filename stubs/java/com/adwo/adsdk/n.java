/* Stand-in for the Adwo splash listener interface (not on Maven Central). */
package com.adwo.adsdk;

public interface n {
	void onAdDismiss();

	void onFailedToReceiveAd(k error);

	void onLoadAdComplete();

	void onReceiveAd();
}
