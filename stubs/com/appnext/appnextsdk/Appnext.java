// Stand-in for the Appnext ad SDK. It has no ads, so showBubble tells the NoAdsInterface set
// last that there are none, and the fallback that the calling screen chose runs.
package com.appnext.appnextsdk;

import android.app.Activity;

public class Appnext {
	private NoAdsInterface noAdsInterface;

	public Appnext(Activity activity) {
	}

	public void setAppID(String appId) {
	}

	public void addMoreAppsRight(String placementId) {
	}

	public void addMoreGamesRight(String placementId) {
	}

	public void setNoAdsInterface(NoAdsInterface noAdsInterface) {
		this.noAdsInterface = noAdsInterface;
	}

	public void showBubble() {
		if (noAdsInterface != null) {
			noAdsInterface.noAds();
		}
	}
}
