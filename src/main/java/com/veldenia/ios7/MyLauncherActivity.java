/*
 * Builds the launcher's home grid on top of LauncherActivity. The constructor seeds the parent's
 * fields, and setV, getV and callM reach parent members by name through reflection. onCreate then
 * puts a GridView of tiles into the first slot of pages. Each tile position from 0 to 15 maps to
 * one action in the item click listener. Most actions either find an installed package by a name
 * fragment through findIntent or start a fixed intent. Both in-app settings screens use request
 * code 10, and onActivityResult restarts the activity for that code so the grid is built again.
 */
package com.veldenia.ios7;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.NoAdsInterface;
import com.ads.AdController;
import com.quadalor.ios7launcher.MySettingsActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MyLauncherActivity extends LauncherActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Fields assigned directly here are visible to this class, while "Q", "S", "T" and "A" are set
	 * only through setV. A name that does not exist on LauncherActivity only prints a stack trace
	 * and leaves that field at its default.
	 */
	public MyLauncherActivity() {
		pendingItem = null;
		setV("Q", 16);
		wallpaperIds = new int[]{R.drawable.wall1, R.drawable.wall2, R.drawable.wall3,
				R.drawable.wall4, R.drawable.wall5, R.drawable.wall6,
				R.drawable.wall7, R.drawable.wall8, R.drawable.wall9};
		showWallpaper = true;
		// "S" and "T" are read back in setupGrid as the column width and the column count, so they
		// must be set before onCreate runs.
		setV("S", 80);
		setV("T", 4);
		currentPage = 1;
		pages = new ArrayList<>();
		installedPackages = new ArrayList<>();
		appItems = new ArrayList<>();
		iconItems = new ArrayList<>();
		setV("A", new ArrayList<>());
	}
	
	/**
	 * Checks every installed package name for the substring key and asks the package manager for
	 * that package's launch intent. The loop does not stop at a hit, so the last matching package
	 * in the list decides the result. Example: with key "clock" and packages "a.clock" then
	 * "b.deskclock", the intent comes from "b.deskclock". getLaunchIntentForPackage gives null for
	 * a package with no launcher entry, so a later match like that yields null. An empty list or
	 * no match also returns null.
	 */
	private Intent findIntent(String key){
		Intent launchIntent = null;
		for (int i = 0; i < installedPackages.size(); i++) {
			if(installedPackages.get(i).contains(key)){
				launchIntent = getPackageManager().getLaunchIntentForPackage(installedPackages.get(i));
			}
		}
		return launchIntent;
	}
	
	private void setupGrid(){
		gridView = new GridView(getApplicationContext());
		// getV returns Object, so the value is cast to Integer and unboxed. A failed lookup
		// returns null, and unboxing that null throws NullPointerException here.
		gridView.setColumnWidth((Integer)getV("S"));
		gridView.setNumColumns((Integer)getV("T"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setLayoutParams(layoutParams);
		gridView.setAdapter(new IconGridAdapter(this));
		// set(0, …) throws IndexOutOfBoundsException unless pages already holds an element when
		// setupGrid runs. The constructor leaves pages empty.
		pages.set(0,gridView);

	    gridView.setSelector(R.drawable.background1);
        gridView.setVerticalScrollBarEnabled(false);
	    // Consume move events so the grid itself does not scroll
	    gridView.setOnTouchListener(new View.OnTouchListener() {
	    	@Override
	    	public boolean onTouch(View v, MotionEvent event) {
	    		// Down and up are not consumed, so item clicks still reach the click listener.
	    		if(event.getAction() == MotionEvent.ACTION_MOVE){
	    			return true;
	    		} else {
	    			return false;
	    		}
	    	}
	    });
	    
	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	final MyLauncherActivity launcher = MyLauncherActivity.this;
	    	
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				// position is the tile index in IconGridAdapter's order. Each index from 0 to 15
				// has a case, and any other index falls through and does nothing.
				switch (position) {
					case 0:
						try{
			                // Asks for every activity that accepts ACTION_SEND with the text/html
			                // type. Both names are lowercased, so the match ignores case: a class
			                // name ending in "MailActivity" contains "mail".
			                Intent emailIntent = new Intent(Intent.ACTION_SEND);
			                emailIntent.setType("text/html");
			                PackageManager pm = launcher.getPackageManager();
		                    List<ResolveInfo> act_list = pm
		                            .queryIntentActivities(emailIntent, 0);
		                    if (!act_list.isEmpty()) {
		                        // The first activity whose package or class name matches starts a
		                        // chooser limited to that package. None start when nothing
		                        // matches.
		                        for (ResolveInfo resolveInfo : act_list) {
		                            if(resolveInfo.activityInfo.packageName.toLowerCase().contains("email") || resolveInfo.activityInfo.name.toLowerCase().contains("mail")){
			                            emailIntent.setPackage(resolveInfo.activityInfo.packageName);
			                        	launcher.startActivity(Intent.createChooser(emailIntent, "Select Client"));
			                        	break;
		                            }
		                        }
		                    }
		                    
						}catch(Exception ex){
							ex.printStackTrace();
						}
						
						break;
					case 1:
						Intent intentCal = new Intent();
						// Tries one calendar package and then the other, launching the same
						// activity class name in each. If neither package is installed, nothing
						// starts and no message is shown.
						if(installedPackages.contains("com.android.calendar")){
							intentCal.setComponent(new ComponentName("com.android.calendar","com.android.calendar.LaunchActivity"));
							launcher.startActivity(intentCal);
						}else if(installedPackages.contains("com.google.android.calendar")){
							intentCal.setComponent(new ComponentName("com.google.android.calendar","com.android.calendar.LaunchActivity"));
							launcher.startActivity(intentCal);
						}
						break;
					case 2:
						Intent iGallery = findIntent("album");
						if(iGallery == null){
							iGallery = findIntent("gallery");
						}
						if(iGallery == null){
							try{
				                Intent galleryIntent = new Intent();
				                galleryIntent.setType("image/*");
			                	launcher.startActivity(galleryIntent);
		                    
							}catch(Exception ex){
								Toast.makeText(launcher.getApplicationContext(), "Error in launching Gallery", Toast.LENGTH_SHORT).show();
							}
						} else {
							launcher.startActivity(iGallery);
						}
						break;
					case 3:
						try{
			                Intent cameraIntent = new Intent();
			                // Rather than starting an activity, this sends a camera-button
			                // key-down event as an ordered broadcast with no required permission.
			                // Whether a camera opens depends on which receivers handle that
			                // broadcast.
			                cameraIntent.setAction("android.intent.action.CAMERA_BUTTON");
			                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA);
			                cameraIntent.putExtra(Intent.EXTRA_KEY_EVENT, event); 
			                launcher.sendOrderedBroadcast(cameraIntent, null);
		                    
						}catch(Exception ex){
							ex.printStackTrace();
						}
						break;
					case 4:
						// Opens a fixed weather web page through ACTION_VIEW.
						Intent intentWeather = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.skyweather.com.au/national"));
						launcher.startActivity(intentWeather);
						break;
					case 5:
						// "clock" is tried before "alarm". A toast is shown only when both lookups
						// return null.
						Intent iClock = findIntent("clock");
						if(iClock == null){
							iClock = findIntent("alarm");
						}
						if(iClock!= null){
							launcher.startActivity(iClock);
						} else {
							Toast.makeText(launcher.getApplicationContext(), "Error launching app", Toast.LENGTH_SHORT).show();
						}
						break;
					case 6:
						Intent iMap = findIntent("maps");
						if(iMap != null){
							launcher.startActivity(iMap);
						} else {
							Toast.makeText(launcher.getApplicationContext(), "Error launching app", Toast.LENGTH_SHORT).show();
						}
						break;
					case 7:
						try{
			                Intent videoIntent = new Intent();
		                	videoIntent.setType("video/*");
		                	launcher.startActivity(videoIntent);
	                    
						}catch(Exception ex){
							ex.printStackTrace();
						}
						break;
					case 8:
						Intent iCalc = findIntent("calculator");
						if(iCalc != null){
							launcher.startActivity(iCalc);
						} else {
							Toast.makeText(launcher.getApplicationContext(), "Error launching app", Toast.LENGTH_SHORT).show();
						}
						break;
					case 9:
						try {
							// When the bubble has no ads to show, the callback loads the offerwall
							// instead. Both objects are created in onCreate, so before that they
							// are null; the call then throws, and the catch turns it into a toast.
							appnext.setNoAdsInterface(new NoAdsInterface(){

								@Override
								public void noAds() {
									offerwall.loadAd();
								}
							});
							appnext.showBubble();
			            } catch(Exception e) {
			            	Toast.makeText(launcher.getApplicationContext(), "Error launching app", Toast.LENGTH_SHORT).show();
			            }
						break;
					case 10:
						Intent iSettings = new Intent(launcher, MySettingsActivity.class);
						// Request code 10 makes onActivityResult restart the launcher when the
						// settings screen returns.
						launcher.startActivityForResult(iSettings, 10);
						break;
					case 11:
						try{
							Intent goToMarket = new Intent(Intent.ACTION_VIEW);
							goToMarket.setAction(android.content.Intent.ACTION_VIEW);
							// The market search URI is used only to find which package handles
							// market links. That package's launch intent is then started, not the
							// search itself. An empty match list makes get(0) throw, and the catch
							// shows a toast.
							goToMarket.setData(Uri.parse("market://search?q=foo"));

							List<ResolveInfo> matches = launcher.getPackageManager().queryIntentActivities(goToMarket,0);
							
							goToMarket=launcher.getPackageManager().getLaunchIntentForPackage(matches.get(0).activityInfo.packageName);
							if(goToMarket!= null){
								launcher.startActivity(goToMarket);
							} else {
								Toast.makeText(launcher.getApplicationContext(), "Error launching app", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(launcher.getApplicationContext(), "Error launching app", Toast.LENGTH_SHORT).show();
						}
						break;
					case 12:
						Intent goToMarket = new Intent(Intent.ACTION_VIEW);
						goToMarket.setAction(android.content.Intent.ACTION_VIEW);
						goToMarket.setData(Uri.parse("market://search?q=pub:Example+Apps"));
						launcher.startActivity(goToMarket);
						break;
					case 13:
						Intent iSystemSettings = new Intent(android.provider.Settings.ACTION_SETTINGS);
						launcher.startActivity(iSystemSettings);
						break;
					case 14:
						Intent iBackgroundSettings = new Intent(launcher, SetBackgroundActivity.class);
						// Uses the same request code 10 as the settings tile, so returning from
						// the background picker restarts the launcher whatever the result code is.
						launcher.startActivityForResult(iBackgroundSettings, 10);
						break;
					case 15:
						try{
							// Launches the lock-screen package if it is installed; otherwise opens
							// its details page in the market.
							if(installedPackages.contains("com.appshop.ios7lockscreen")){
								launcher.startActivity(launcher.getPackageManager().getLaunchIntentForPackage("com.appshop.ios7lockscreen"));
							} else {
								Intent goToMarket1 = new Intent(Intent.ACTION_VIEW);
								goToMarket1.setAction(android.content.Intent.ACTION_VIEW);
								goToMarket1.setData(Uri.parse("market://details?id=com.appshop.ios7lockscreen"));
								launcher.startActivity(goToMarket1);
							}
						} catch (Exception e) {
							Toast.makeText(launcher.getApplicationContext(), "Error launching app", Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}});
	}
    /**
     * Calls a no-argument method declared on LauncherActivity itself, by name, on this instance,
     * bypassing access checks. Any failure, including a misspelled name, only prints a stack
     * trace.
     */
    @SuppressWarnings("unchecked")
	private void callM(String mName){
    	try{
	    	Method m = LauncherActivity.class.getDeclaredMethod(mName);
	    	m.setAccessible(true);
	    	m.invoke(this);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * getDeclaredField finds only fields declared by LauncherActivity, not fields inherited from
     * its superclasses. Field.set unboxes wrapper values for primitive fields, so setV("S", 80)
     * works for an int field.
     */
    private void setV(String vName, Object v){
    	try{
	    	Field f = LauncherActivity.class.getDeclaredField(vName);
			f.setAccessible(true);
			f.set(this, v);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    /**
     * Returns null when the lookup fails, which callers cannot tell apart from a field that really
     * holds null.
     */
    private Object getV(String vName){
    	Object value = null;
    	try{
	    	Field f = LauncherActivity.class.getDeclaredField(vName);
			f.setAccessible(true);
			value = f.get(this);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	return value;
    }
	/**
	 * resultCode is ignored, so even a cancelled settings screen triggers the restart. finish
	 * followed by startActivity(getIntent()) relaunches with the same intent, and onCreate then
	 * rebuilds the grid and the ad objects.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 10){
			finish();
			startActivity(getIntent());
		}
	}
	/**
	 * The default branch also returns true, so unhandled items are reported as consumed and never
	 * reach the parent's handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.settings:
	            Intent iSettings = new Intent(this, MySettingsActivity.class);
	            startActivityForResult(iSettings, 10);
	            return true;
	        case R.id.system_setting:
	            Intent iSystemSettings = new Intent(android.provider.Settings.ACTION_SETTINGS);
	            startActivity(iSystemSettings);
	            return true;
	        default:
	            return true;
	    }
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		super.onStartTrackingTouch(seekBar);
		
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		super.onProgressChanged(seekBar, progress, fromUser);
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		super.onStopTrackingTouch(seekBar);
	}
	/**
	 * Reached by the click listener; each onCreate replaces both instances.
	 */
	private AdController offerwall = null;
	private Appnext appnext = null;
	/**
	 * setupGrid runs only after super.onCreate, because pages needs an element at index 0 by then.
	 * The ad objects are created right after, so tile 9 normally finds both objects set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupGrid();
		offerwall = new AdController(this, "YOUR_AD_CONTROLLER_ID");
		appnext = new Appnext(this);
        appnext.setAppID("YOUR_APPNEXT_APP_ID");
	}
}
