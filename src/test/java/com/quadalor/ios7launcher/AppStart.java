/*
 * The entry activity is resolved from the manifest's MAIN/LAUNCHER filter, loaded by class name
 * and built with the resolved intent, so the class printed is whichever one the manifest marks.
 */
package com.quadalor.ios7launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, not a test: starts the app's MAIN/LAUNCHER activity as Android does and prints
 * the rows its screen lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// setPackage keeps other apps' launcher activities out of the match.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0).activityInfo;
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), main.setClassName(info.packageName, info.name)).setup().get();
		// The entry screen must have a list with this id, or the loop below fails with a
		// NullPointerException.
		ListView list = activity.findViewById(R.id.list_setting);
		System.out.println(info.name);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(i + ": " + list.getAdapter().getItem(i));
		}
	}
}
