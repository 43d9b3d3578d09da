/* Stand-in for the AdsMogo util flags (not on Maven Central). */
package com.adsmogo.util;

public class AdsMogoUtil {
	public static boolean isAdwoSplashSD;
}
