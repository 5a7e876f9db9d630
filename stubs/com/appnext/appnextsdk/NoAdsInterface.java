// Stand-in for the Appnext ad SDK's callback: told when the bubble has no ads to show.
package com.appnext.appnextsdk;

public interface NoAdsInterface {
	void noAds();
}
