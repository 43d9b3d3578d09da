/* Stand-in for the Youmi SDK manager (not on Maven Central): keeps the app id and secret it is given. */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static final AdManager instance = new AdManager();
	public String appId;
	public String appSecret;
	public boolean testMode;

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.testMode = testMode;
	}
}
