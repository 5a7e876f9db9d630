/*
 * Covers the home rows and the settings rows by position, asserting each row's intent, request
 * code or ad fallback. It also checks AnimationList's saved choice and what settings hands back on
 * back. Ads are seen only through the ids the AdController stub logs.
 */
package com.quadalor.ios7launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldenia.ios7.AnimationList;
import com.veldenia.ios7.MyLauncherActivity;
import com.veldenia.ios7.SetBackgroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingsTest extends AppFlow {
	/**
	 * These are the ids the AdController stub logs for each fallback.
	 */
	private static final List<String> INTERSTITIAL = Collections.singletonList("YOUR_INTERSTITIAL_AD_ID");
	private static final List<String> OFFERWALL = Collections.singletonList("YOUR_OFFERWALL_AD_ID");

	private MySettingsActivity settings() {
		// Drops the ad loads from opening home, so later adsLoaded calls see only what settings
		// loads.
		adsLoaded();
		tapRow(home, R.id.list_setting, 2);
		return next(home, MySettingsActivity.class);
	}

	private AnimationList animationList(MySettingsActivity settings) {
		tapRow(settings, R.id.list_setting, 1);
		return next(settings, AnimationList.class);
	}

	@Test
	public void openShowsBubbleWithInterstitialFallback() {
		// Opening home alone must load exactly this interstitial; the Appnext stub always reports
		// no ads, so this is the no-ads path.
		assertEquals(INTERSTITIAL, adsLoaded());
	}

	@Test
	public void publisherAppsOpenInStore() {
		tapRow(home, R.id.list_setting, 0);
		assertViewed(home, "market://search?q=pub:Sample+Studio");
	}

	@Test
	public void launcherOpens() {
		tapRow(home, R.id.list_setting, 1);
		next(home, MyLauncherActivity.class);
	}

	@Test
	public void settingsOpen() {
		tapRow(home, R.id.list_setting, 2);
		next(home, MySettingsActivity.class);
	}

	@Test
	public void offersFallBackToOfferwall() {
		adsLoaded();
		tapRow(home, R.id.list_setting, 3);
		// Row 3 must load the offerwall id and nothing else.
		assertEquals(OFFERWALL, adsLoaded());
	}

	@Test
	public void wallpaperOpensForResult12() {
		MySettingsActivity settings = settings();
		tapRow(settings, R.id.list_setting, 0);
		// The wallpaper screen must be started for request 12; the animation list uses 11 and the
		// launcher's settings 10.
		startedForResult(settings, 12);
		next(settings, SetBackgroundActivity.class);
	}

	@Test
	public void animationOpensForResult11WithSavedPos() {
		prefs.edit().putInt("pos", 1).commit();
		MySettingsActivity settings = settings();
		tapRow(settings, R.id.list_setting, 1);
		// Settings forwards the saved "pos" as the extra that AnimationList checks.
		assertEquals(1, startedForResult(settings, 11).getIntExtra("pos", 0));
	}

	@Test
	public void moreAppsFallBackToOfferwall() {
		MySettingsActivity settings = settings();
		// Opening settings loads its own interstitial before any row is tapped.
		assertEquals(INTERSTITIAL, adsLoaded());
		tapRow(settings, R.id.list_setting, 2);
		assertEquals(OFFERWALL, adsLoaded());
	}

	@Test
	public void rateOpensStorePage() {
		MySettingsActivity settings = settings();
		tapRow(settings, R.id.list_setting, 3);
		assertViewed(settings, "market://details?id=com.example.ios7launcher");
	}

	@Test
	public void backHandsBackWhatEachScreenLastReturned() {
		MySettingsActivity settings = settings();
		AnimationList animations = animationList(settings);
		tapRow(animations, android.R.id.list, 0);
		// Tapping row 0 makes AnimationList finish with "animchange", which is handed back here.
		returnResult(settings, animations);
		// A cancelled wallpaper screen returns no data, which leaves "bgchange" as it was.
		tapRow(settings, R.id.list_setting, 0);
		SetBackgroundActivity background = next(settings, SetBackgroundActivity.class);
		background.findViewById(R.id.bg_cancel).performClick();
		returnResult(settings, background);

		settings.onBackPressed();
		// Back must end settings with RESULT_OK and the flags from both child results, not only
		// from the last one.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		Intent result = shadowOf(settings).getResultIntent();
		assertTrue(result.getBooleanExtra("animchange", false));
		assertFalse(result.getBooleanExtra("bgchange", true));
	}

	@Test
	public void tapSavesTheAnimationAndReturnsAnimchange() {
		prefs.edit().putInt("pos", 1).commit();
		AnimationList animations = animationList(settings());
		// Row 1 is checked because settings passed the saved "pos" through.
		assertEquals(1, animations.getListView().getCheckedItemPosition());

		tapRow(animations, android.R.id.list, 0);
		// A default of -1 tells a stored 0 apart from a missing key.
		assertEquals(0, prefs.getInt("pos", -1));
		assertTrue(animations.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(animations).getResultCode());
		assertTrue(shadowOf(animations).getResultIntent().getBooleanExtra("animchange", false));
	}

	@Test
	public void backReturnsNothing() {
		AnimationList animations = animationList(settings());
		animations.onBackPressed();
		assertTrue(animations.isFinishing());
		// Back without a tap leaves Activity's defaults: cancelled, with no data.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(animations).getResultCode());
		assertNull(shadowOf(animations).getResultIntent());
	}
}
