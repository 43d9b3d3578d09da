/* Stand-in for the AdsMogo config interface (not on Maven Central). */
package com.adsmogo.interstitial;

import android.app.Activity;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;

import java.lang.ref.WeakReference;

public interface AdsMogoConfigInterface {
	WeakReference<Activity> getActivityReference();

	AdsMogoConfigCenter getAdsMogoConfigCenter();
}
