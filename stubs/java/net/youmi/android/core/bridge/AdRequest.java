/* Stand-in for the Youmi ad request (not on Maven Central): there is no ad server, so the url is null. */
package net.youmi.android.core.bridge;

public class AdRequest {
	public final int sdkType;
	public final int sdkVersion;
	public int adType;
	public String placementId;

	public AdRequest(int sdkType, int sdkVersion) {
		this.sdkType = sdkType;
		this.sdkVersion = sdkVersion;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public String getUrl() {
		return null;
	}
}
