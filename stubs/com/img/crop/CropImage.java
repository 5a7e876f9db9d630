// Stand-in for the bundled image cropper. It crops the largest centred region of the asked
// aspect out of the image at "image-path", scales it to outputX x outputY, writes it as a JPEG
// into the app's files and finishes with result code 10 and the file's path in "data". An
// image that cannot be decoded ends it with no result.
package com.img.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bitmap image = BitmapFactory.decodeFile(intent.getStringExtra("image-path"));
		if (image != null) {
			int aspectX = intent.getIntExtra("aspectX", 1);
			int aspectY = intent.getIntExtra("aspectY", 1);
			int width = Math.min(image.getWidth(), image.getHeight() * aspectX / aspectY);
			int height = width * aspectY / aspectX;
			Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
					(image.getHeight() - height) / 2, width, height);
			Bitmap scaled = Bitmap.createScaledBitmap(cropped, intent.getIntExtra("outputX", width),
					intent.getIntExtra("outputY", height), true);
			File file = new File(getFilesDir(), "crop" + System.currentTimeMillis() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
				setResult(10, new Intent().putExtra("data", file.getPath()));
			} catch (IOException e) {
				Log.e("CropImage", "Cannot write " + file, e);
			}
		}
		finish();
	}
}
