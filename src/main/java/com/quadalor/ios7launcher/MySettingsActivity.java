/*
 * Settings screen listing background, animation, more-apps and rate entries. The background and
 * animation rows open child screens for a result, and onActivityResult records whether each
 * reported a change. onBackPressed returns both flags to the caller in its result Intent. The
 * activity also builds ad controllers and an Appnext bubble as the home screen does, and the
 * more-apps row swaps the no-ads fallback to the offerwall.
 */
package com.quadalor.ios7launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.NoAdsInterface;
import com.ads.AdController;
import com.veldenia.ios7.AnimationList;
import com.veldenia.ios7.SetBackgroundActivity;
import com.veldenia.ios7.SettingsListAdapter;

public class MySettingsActivity extends Activity {
	boolean animChanged = false;
	boolean bgChanged = false;

	ListView settingsList;
	ListView moreAppsList;

	private AdController interstitial = null;
	private AdController offerwall = null;

	private void setup() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A child that returns no Intent leaves both flags as they are; a missing extra counts as
		// false.
		if (data != null) {
			// 11 and 12 match the codes passed to startActivityForResult for the animation list
			// and background screens. Each result overwrites its flag, so a later false clears an
			// earlier true.
			if (requestCode == 11) {
				animChanged = data.getBooleanExtra("animchange", false);
			}
			if (requestCode == 12) {
				bgChanged = data.getBooleanExtra("bgchange", false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("animchange", animChanged);
		returnIntent.putExtra("bgchange", bgChanged);
		// setResult must run before super.onBackPressed finishes the activity, or the caller would
		// not receive these extras.
		setResult(RESULT_OK, returnIntent);
		super.onBackPressed();
		setup();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		settingsList = findViewById(R.id.list_setting);
		moreAppsList = findViewById(R.id.list_moreapps);

		SettingsListAdapter adapter = new SettingsListAdapter(this.getApplicationContext());

		settingsList.setAdapter(adapter);
		settingsList.setOnItemClickListener(new OnItemClickListener() {
			final MySettingsActivity activity = MySettingsActivity.this;

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				switch (position) {

				/** Case for Background **/
				case 0:
					Intent bgIntent = new Intent(activity,
							SetBackgroundActivity.class);
					activity.startActivityForResult(bgIntent, 12);

					break;
				// Animation setting case
				case 1:
					Intent myIntent = new Intent(activity, AnimationList.class);
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(activity);
					// Reads the saved animation index from the default preferences, or 0 when none
					// is stored, and hands it to AnimationList as the pos extra.
					int pos = prefs.getInt("pos", 0);
					myIntent.putExtra("pos", pos);
					activity.startActivityForResult(myIntent, 11);

					break;
				// More apps case
				case 2:
					// Same swap as on the home screen: after this tap, an empty Appnext response
					// loads the offerwall instead of the interstitial.
					appnext.setNoAdsInterface(new NoAdsInterface() {

						@Override
						public void noAds() {
							offerwall.loadAd();
						}

					});
					
					appnext.showBubble();
					
					break;

					// Rate.
				case 3:
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=com.example.ios7launcher")));
					break;
				default:
					break;
				}
			}

		});

		/** Appnext **/
		interstitial = new AdController(this, "YOUR_INTERSTITIAL_AD_ID");
		offerwall = new AdController(this, "YOUR_OFFERWALL_AD_ID");
		appnext = new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
		appnext.addMoreAppsRight("YOUR_APPNEXT_PLACEMENT_ID");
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

	private Appnext appnext = null;
}
