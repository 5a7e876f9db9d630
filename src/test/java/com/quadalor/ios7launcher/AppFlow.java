/*
 * Each test starts on a home screen built through resume. It then drives the app by tapping list
 * rows and turning the intents each activity recorded into the next activity with next, or into
 * results with returnResult. prefs is the same default store the app reads and writes, so tests
 * can preset saved choices and check them.
 */
package com.quadalor.ios7launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Opens the app at its start and moves between its screens as Android joins them. */
abstract class AppFlow {
	MyHomeActivity home;
	SharedPreferences prefs;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(home);
	}

	static void tapRow(Activity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		// Fires the list's item-click listener for that row, passing the position as the id as
		// well.
		list.performItemClick(null, position, position);
	}

	/** Asserts the request code of the activity that {@code from} started last for result. */
	static Intent startedForResult(Activity from, int requestCode) {
		// It only peeks, so the same intent is still there for next or getNextStartedActivity.
		ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	/** Opens the activity that {@code from} started last, with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// This consumes the intent, and the child is built with it, so the child reads the same
		// extras the app sent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Asserts that {@code from} last opened that address. */
	static void assertViewed(Activity from, String uri) {
		Intent view = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(uri, view.getDataString());
	}

	/** Hands the result of the finished {@code child} back to {@code parent}. */
	static void returnResult(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// The child's own intent tells the shadow which start it answers; the parent's
		// onActivityResult then runs with the child's result code and data.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Writes a PNG image of that size, as a gallery would hold it. */
	static File writeImage(Context context, int width, int height) throws IOException {
		// The name is fixed, so each call overwrites the previous image.
		File image = new File(context.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// PNG is lossless, so the quality of 100 has no effect.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return image;
	}

	/** The ad ids that the ad services loaded. */
	static List<String> adsLoaded() {
		List<String> ids = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdController")) {
			// Stripping the stub's "loadAd " prefix leaves just the id.
			ids.add(item.msg.replace("loadAd ", ""));
		}
		// Clearing means the next call sees only later loads, which is why tests call it once
		// first to drop loads they don't check.
		ShadowLog.clear();
		return ids;
	}
}
