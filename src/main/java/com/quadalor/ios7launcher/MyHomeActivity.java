/*
 * Home screen that lists entries and sends taps to the store, the launcher, the settings screen or
 * an Appnext bubble. onCreate fills the list through an adapter, creates two ad controllers and an
 * Appnext instance, and shows the bubble with a no-ads fallback that loads the interstitial. The
 * click listener reads the appnext and offerwall fields, so it depends on onCreate having set
 * them.
 */
package com.quadalor.ios7launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.NoAdsInterface;
import com.ads.AdController;
import com.veldenia.ios7.MyLauncherActivity;
import com.veldenia.ios7.HomeListAdapter;

public class MyHomeActivity extends Activity {
	final int animRequestCode = 11;
	final int bgRequestCode = 12;
	boolean noAdsNotified = false;
	/**
	 * Set by each onCreate; the no-ads callbacks read this screen's controllers.
	 */
	private AdController interstitial = null;
	private AdController offerwall = null;
	boolean offerwallNotified = false;

	ListView settingsList;

	private void setup() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		settingsList = findViewById(R.id.list_setting);

		setup();

		HomeListAdapter adapter = new HomeListAdapter(this.getApplicationContext());

		settingsList.setAdapter(adapter);
		settingsList.setOnItemClickListener(new HomeItemClickListener());

		interstitial = new AdController(this, "YOUR_INTERSTITIAL_AD_ID");
		offerwall = new AdController(this, "YOUR_OFFERWALL_AD_ID");
		appnext = new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
		appnext.addMoreGamesRight("YOUR_APPNEXT_PLACEMENT_ID");
		// When Appnext has no ads to show, this fallback loads the interstitial controller
		// instead.
		appnext.setNoAdsInterface(new NoAdsInterface() {

			@Override
			public void noAds() {
				interstitial.loadAd();
			}

		});
		
		appnext.showBubble();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * Starts null and is assigned only in onCreate, which must happen before the setter and
	 * showBubble calls on it.
	 */
	private Appnext appnext = null; // This screen's Appnext instance

	@Override
	public void onBackPressed() {
		// Performed to go to previous screen (Activity)
		super.onBackPressed();
	}

	private class HomeItemClickListener implements OnItemClickListener {
		final MyHomeActivity activity = MyHomeActivity.this;

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long id) {
			// Position is the row index from the adapter; any row past 3 falls through to default
			// and does nothing.
			switch (position) {
			// Publisher's apps on the market
			case 0:
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:Sample+Studio")));
				break;
			// Case For launcher.
			case 1:
				Intent launcher = new Intent(activity, MyLauncherActivity.class);
				activity.startActivity(launcher);
				break;
				// Settings
			case 2:
				Intent settings = new Intent(activity,
						MySettingsActivity.class);
				activity.startActivity(settings);

				break;
			case 3: // Offerwall
				// Replaces the fallback set in onCreate, so from now on an empty Appnext response
				// loads the offerwall rather than the interstitial, for this bubble and any later
				// one.
				appnext.setNoAdsInterface(new NoAdsInterface() {

					@Override
					public void noAds() {
						offerwall.loadAd();
					}

				});
				
				appnext.showBubble();
				break;
			default:
				break;
			}
		}
	}

}
