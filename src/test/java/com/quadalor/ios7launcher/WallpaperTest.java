/*
 * Opens SetBackgroundActivity through home and settings, then checks which image the preview shows
 * and what Set stores under "bgpos" and "bgimgpath". It also covers both crop paths for a gallery
 * image. Drawables and bitmaps are compared through Robolectric's record of the resource id or
 * file they were made from, because nothing is rendered.
 */
package com.quadalor.ios7launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.ContentProvider;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.img.crop.CropImage;
import com.veldenia.ios7.SetBackgroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;


@RunWith(RobolectricTestRunner.class)
public class WallpaperTest extends AppFlow {
	private SetBackgroundActivity wallpaperScreen() {
		tapRow(home, R.id.list_setting, 2);
		MySettingsActivity settings = next(home, MySettingsActivity.class);
		tapRow(settings, R.id.list_setting, 0);
		return next(settings, SetBackgroundActivity.class);
	}

	private static ImageView preview(SetBackgroundActivity screen) {
		return screen.findViewById(R.id.bg_image);
	}

	private static int previewResId(SetBackgroundActivity screen) {
		// Robolectric records the resource each drawable was made from, so this names the
		// wallpaper shown in the preview.
		return shadowOf(preview(screen).getDrawable()).getCreatedFromResId();
	}

	/** Picks an image; without a system cropper the bundled one takes over. */
	private void pickFromGallery(SetBackgroundActivity screen, boolean systemCropper) {
		// Runs queued main-thread work before the gallery button is used.
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.gallery).performClick();
		// The gallery pick is started for request 0 and must be an ACTION_PICK.
		Intent pick = startedForResult(screen, 0);
		assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivity().getAction());
		// With activity checking on, starting an activity the app doesn't declare fails, so the
		// system cropper can't start and the bundled CropImage is used instead; with it off, the
		// system cropper intent goes through.
		shadowOf(home.getApplication()).checkActivities(!systemCropper);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// Either cropper is started for request 10.
		startedForResult(screen, 10);
	}

	@Test
	public void opensShowingTheSavedChoice() throws Exception {
		prefs.edit().putInt("bgpos", 3).commit();
		// "bgpos" 3 previews wall4, the fourth bundled wallpaper.
		assertEquals(R.drawable.wall4, previewResId(wallpaperScreen()));
		// A custom choice without its image shows the first wallpaper.
		prefs.edit().putInt("bgpos", 9).commit();
		assertEquals(R.drawable.wall1, previewResId(wallpaperScreen()));

		String path = writeImage(home, 30, 40).getPath();
		prefs.edit().putString("bgimgpath", path).commit();
		SetBackgroundActivity screen = wallpaperScreen();
		Bitmap shown = ((BitmapDrawable) preview(screen).getDrawable()).getBitmap();
		// With a saved path, the preview shows the bitmap decoded from that file.
		assertEquals(path, shadowOf(shown).getCreatedFromPath());
		// Set with no new choice keeps the saved image.
		screen.findViewById(R.id.set_bg).performClick();
		assertEquals(path, prefs.getString("bgimgpath", null));
	}

	@Test
	public void tapPreviewsAWallpaperAndSetSavesIt() {
		SetBackgroundActivity screen = wallpaperScreen();
		screen.findViewById(R.id.bg5).performClick();
		assertEquals(R.drawable.wall5, previewResId(screen));

		screen.findViewById(R.id.set_bg).performClick();
		// bg5 is stored as index 4, counting from 0.
		assertEquals(4, prefs.getInt("bgpos", -1));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("bgchange", false));
	}

	@Test
	public void galleryImageIsCroppedToTheScreenAndSet() throws Exception {
		String picked = writeImage(home, 400, 200).getPath();
		// The app resolves the picked content URI through the "media" provider, which here answers
		// any query with one row holding the picked file's path.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(projection);
				cursor.addRow(new Object[] {picked});
				return cursor;
			}

			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		// The system cropper hands back only the cropped image, so Set stores the picked file.
		SetBackgroundActivity screen = wallpaperScreen();
		pickFromGallery(screen, true);
		Intent systemCrop = shadowOf(screen).getNextStartedActivity();
		// With checking off, the app first tries the system cropper under this class name.
		assertEquals("com.android.camera.CropImage", systemCrop.getComponent().getClassName());
		shadowOf(screen).receiveResult(systemCrop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888)));
		screen.findViewById(R.id.set_bg).performClick();
		// 9 is the same custom-image index that opensShowingTheSavedChoice uses.
		assertEquals(9, prefs.getInt("bgpos", -1));
		assertEquals(picked, prefs.getString("bgimgpath", null));

		screen = wallpaperScreen();
		pickFromGallery(screen, false);
		CropImage crop = next(screen, CropImage.class);
		// The bundled cropper answers with code 10 and the path of the file it wrote in "data".
		returnResult(screen, crop);

		String cropped = shadowOf(crop).getResultIntent().getStringExtra("data");
		DisplayMetrics screenSize = screen.getResources().getDisplayMetrics();
		Bitmap image = BitmapFactory.decodeFile(cropped);
		assertEquals(screenSize.widthPixels, image.getWidth());
		// The saved crop must come out at the display's pixel size.
		assertEquals(screenSize.heightPixels, image.getHeight());
		assertNotNull(((BitmapDrawable) preview(screen).getDrawable()).getBitmap());
		// The gallery button also shows the picked image as a bitmap.
		assertTrue(((ImageView) screen.findViewById(R.id.gallery)).getDrawable() instanceof BitmapDrawable);

		screen.findViewById(R.id.set_bg).performClick();
		assertEquals(9, prefs.getInt("bgpos", -1));
		// This time Set stores the cropped file, not the picked one.
		assertEquals(cropped, prefs.getString("bgimgpath", null));
	}

	@Test
	public void cancelClosesWithoutSaving() {
		SetBackgroundActivity screen = wallpaperScreen();
		screen.findViewById(R.id.bg2).performClick();
		screen.findViewById(R.id.bg_cancel).performClick();
		assertTrue(screen.isFinishing());
		// Robolectric starts each test with empty preferences, so a missing "bgpos" key means
		// nothing was saved.
		assertFalse(prefs.contains("bgpos"));
	}
}
