// Stand-in for the AdController ad service. There is no ad to show, so loadAd logs its id,
// which shows which fallback ran.
package com.ads;

import android.app.Activity;
import android.util.Log;

public class AdController {
	private final String adId;

	public AdController(Activity activity, String adId) {
		this.adId = adId;
	}

	public void loadAd() {
		Log.i("AdController", "loadAd " + adId);
	}
}
