/*
 * Reaches the launcher from home row 1 and checks its wallpaper, the 16 home-grid icons, the app
 * pages and the options menu. Apps are faked by registering activities with the shadow package
 * manager, so LauncherActivity's MAIN/LAUNCHER query finds them alongside the app itself. Taps are
 * read back as started intents, toasts or logged ad ids.
 */
package com.quadalor.ios7launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import com.veldenia.ios7.MyLauncherActivity;
import com.veldenia.ios7.SetBackgroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppFlow {
	private MyLauncherActivity launcher() {
		tapRow(home, R.id.list_setting, 1);
		return next(home, MyLauncherActivity.class);
	}

	/** Installs an app with a launchable activity. */
	private ComponentName install(String packageName) {
		ShadowPackageManager packages = shadowOf(home.getPackageManager());
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packages.addActivityIfNotPresent(main);
		// The activity counts as launchable only once it also has a MAIN/LAUNCHER filter.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
		return main;
	}

	private static GridView shownPage(MyLauncherActivity launcher) {
		// showPage keeps only the shown page in page_area, so child 0 is always that page.
		return (GridView) ((ViewGroup) launcher.findViewById(R.id.page_area)).getChildAt(0);
	}

	private static Intent tapIcon(MyLauncherActivity launcher, int position) {
		shownPage(launcher).performItemClick(null, position, position);
		// This peeks, so the intent stays for startedForResult, next or assertViewed.
		return shadowOf(launcher).peekNextStartedActivity();
	}

	@Test
	public void showsTheSavedWallpaper() throws Exception {
		prefs.edit().putInt("bgpos", 2).commit();
		View root = launcher().findViewById(R.id.launcher_root);
		// "bgpos" 2 is below the bundled count, so the root shows wallpaperIds[2], which here is
		// wall3.
		assertEquals(R.drawable.wall3, shadowOf(root.getBackground()).getCreatedFromResId());

		String path = writeImage(home, 30, 40).getPath();
		// 9 is past the bundled wallpapers and a path is saved, so the background is decoded from
		// that file.
		prefs.edit().putInt("bgpos", 9).putString("bgimgpath", path).commit();
		root = launcher().findViewById(R.id.launcher_root);
		Bitmap shown = ((BitmapDrawable) root.getBackground()).getBitmap();
		assertEquals(path, shadowOf(shown).getCreatedFromPath());
	}

	@Test
	public void homeGridIconsDoWhatTheirCasesDo() {
		MyLauncherActivity launcher = launcher();
		GridView grid = shownPage(launcher);
		assertEquals(16, grid.getCount());
		// Position 10 holds the Settings label, matching ic_settings at index 10 of ICONS.
		assertEquals("Settings", grid.getItemAtPosition(10));

		adsLoaded();
		tapIcon(launcher, 9);
		// Icon 9 loads this ad id and nothing else.
		assertEquals(Collections.singletonList("YOUR_AD_CONTROLLER_ID"), adsLoaded());
		tapIcon(launcher, 10);
		startedForResult(launcher, 10);
		next(launcher, MySettingsActivity.class);
		tapIcon(launcher, 14);
		// The settings icon and the wallpaper icon both use request 10.
		startedForResult(launcher, 10);
		next(launcher, SetBackgroundActivity.class);
		// Icon 13 opens the system settings, and icon 12 searches the publisher in the store.
		assertEquals(Settings.ACTION_SETTINGS, tapIcon(launcher, 13).getAction());
		tapIcon(launcher, 12);
		assertViewed(launcher, "market://search?q=pub:Example+Apps");
	}

	@Test
	public void iconsOpenTheInstalledAppsOrSayTheyAreMissing() throws Exception {
		install("com.android.calendar");
		for (String mail : new String[] {"com.example.email", "org.example.mail"}) {
			ComponentName compose = new ComponentName(mail, mail + ".Compose");
			// These filters let two apps send HTML mail.
			shadowOf(home.getPackageManager()).addActivityIfNotPresent(compose);
			shadowOf(home.getPackageManager()).addIntentFilterForActivity(compose,
					new IntentFilter(Intent.ACTION_SEND, "text/html"));
		}
		ComponentName calculator = install("com.example.calculator");
		MyLauncherActivity launcher = launcher();
		// The calendar intent names a fixed class in the calendar package, not the .Main class
		// that install registered.
		assertEquals("com.android.calendar.LaunchActivity", tapIcon(launcher, 1).getComponent().getClassName());
		assertEquals(calculator, tapIcon(launcher, 8).getComponent());

		// Clearing first makes the chooser the only intent left by the mail icon.
		shadowOf(launcher).clearNextStartedActivities();
		// Two mail apps still get a single chooser.
		tapIcon(launcher, 0);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
		assertNull(shadowOf(launcher).peekNextStartedActivity());
		tapIcon(launcher, 5);
		// With no clock app installed, icon 5 shows this toast.
		assertEquals("Error launching app", ShadowToast.getTextOfLatestToast());
		tapIcon(launcher, 15);
		assertViewed(launcher, "market://details?id=com.appshop.ios7lockscreen");
	}

	@Test
	public void appPagesFollowAndTheSeekBarMovesWithTheSavedAnimation() {
		for (int i = 0; i < 16; i++) {
			install("com.example.app" + i);
		}
		prefs.edit().putInt("pos", 1).commit();
		MyLauncherActivity launcher = launcher();
		SeekBar bar = launcher.findViewById(R.id.page_bar);
		// The home grid, then these 16 apps and the app itself, 16 to a page.
		assertEquals(2, bar.getMax());
		bar.setProgress(2);
		// The last page holds the one app left over.
		assertEquals(1, shownPage(launcher).getCount());

		bar.setProgress(1);
		GridView page = shownPage(launcher);
		// The saved "pos" 1 selects ANIMATIONS[1], slide_in_left, which loads as an AnimationSet.
		assertTrue(page.getAnimation() instanceof AnimationSet);
		// Runs queued main-thread work before the grid is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(16, page.getCount());
		assertEquals(4, page.getNumColumns());

		ResolveInfo app = (ResolveInfo) page.getItemAtPosition(3);
		// The click listener set in getView is what starts the app, so the cell's own performClick
		// reaches onClick.
		page.getAdapter().getView(3, null, page).performClick();
		assertEquals(app.activityInfo.name, shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionsMenuOpensSettingsAndSystemSettings() {
		MyLauncherActivity launcher = launcher();
		// The PopupMenu only supplies an empty Menu to inflate into, since there is no real
		// options menu here.
		Menu menu = new PopupMenu(launcher, launcher.findViewById(R.id.page_area)).getMenu();
		launcher.onCreateOptionsMenu(menu);
		launcher.onOptionsItemSelected(menu.findItem(R.id.settings));
		startedForResult(launcher, 10);
		next(launcher, MySettingsActivity.class);
		launcher.onOptionsItemSelected(menu.findItem(R.id.system_setting));
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
	}

	@Test
	public void aResultForRequest10RecreatesTheLauncher() {
		MyLauncherActivity launcher = launcher();
		tapIcon(launcher, 10);
		MySettingsActivity settings = next(launcher, MySettingsActivity.class);
		settings.onBackPressed();
		returnResult(launcher, settings);
		// A result for request 10 finishes the launcher and starts a new one, whose onCreate reads
		// the pages and wallpaper again.
		assertTrue(launcher.isFinishing());
		next(launcher, MyLauncherActivity.class);
	}
}
