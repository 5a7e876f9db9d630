/*
 * Lets the user choose a launcher background and previews the choice in backgroundImage. The
 * choice is either one of nine bundled wallpapers or an image from the gallery. selectedIndex
 * holds it: 0 to 8 index wallpaperIds, and wallpaperIds.length (9) means a custom image whose file
 * path is in imagePath. A gallery pick (request 0) is turned into a file path through MediaStore,
 * then sent to a crop screen with request 10. The set button writes "bgpos" to the default shared
 * preferences, plus "bgimgpath" for a custom image, and onCreate reads both back.
 */
package com.veldenia.ios7;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.img.crop.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SetBackgroundActivity extends Activity implements View.OnClickListener {

    /**
     * The saved, picked or bundled-cropper image. Set stores it under "bgimgpath".
     */
    private String imagePath;

    /**
     * Holds the same nine drawables, in the same order, as the launcher's wallpaperIds. The stored
     * "bgpos" indexes this array, and onClick's bg1 to bg9 cases use indices 0 to 8.
     */
    int[] wallpaperIds = {R.drawable.wall1,
	    R.drawable.wall2,
	    R.drawable.wall3,
	    R.drawable.wall4,
	    R.drawable.wall5,
	    R.drawable.wall6,
	    R.drawable.wall7,
	    R.drawable.wall8,
	    R.drawable.wall9 };

    /**
     * Ranges from 0 to 8 for a bundled wallpaper, or equals wallpaperIds.length for a custom
     * image.
     */
    int selectedIndex;
    Button setButton;
    Button cancelButton;
    ImageView backgroundImage;

    ImageView wallpaper1View;
    ImageView wallpaper2View;
    ImageView wallpaper3View;
    ImageView wallpaper4View;
    ImageView wallpaper5View;
    ImageView wallpaper6View;
    ImageView wallpaper7View;
    ImageView wallpaper8View;
    ImageView wallpaper9View;
    ImageView galleryView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is
	// present.
	getMenuInflater().inflate(R.menu.background, menu);
	return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only the gallery branch sets uri. It stays null on a cancel or on any other request code.
	Uri uri = null;
	super.onActivityResult(requestCode, resultCode, data);
	Log.d("Main Activity","On Activity Result");
	if(data != null){
		// Request 10 returning result code 10 carries a file path in the "data" string extra. The
		// decoded image is previewed and also scaled to the current size of the first wallpaper
		// thumbnail, so the gallery tile matches the others.
		if(requestCode == 10 && resultCode == 10){
			Bundle extras = data.getExtras();
		     
		    if (extras != null) {
		    	Log.d("path", data.getExtras().getString("data"));
		    	imagePath = data.getExtras().getString("data");
		        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
		        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		        myBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
		        backgroundImage.setImageBitmap(myBitmap);
		        Bitmap thumbnail = Bitmap.createScaledBitmap(myBitmap, wallpaper1View.getWidth(), wallpaper1View.getHeight(), true);
		        galleryView.setImageBitmap(thumbnail);
		    }
		} else if (requestCode == 10) {
			Bundle extras = data.getExtras();
		     
		    if (extras != null) {
		        Bitmap croppedImage = extras.getParcelable("data");
		    	
		        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		        croppedImage.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
		        backgroundImage.setImageBitmap(croppedImage);
		    }
		} else {
			try {
	
			    // A picked image arrives only for request 0 with RESULT_OK. A cancelled pick
			    // leaves uri null and just logs.
			    if (requestCode == 0) {
				if (resultCode == RESULT_OK) {
				    if (data != null) {
					Log.d("Main Activity", "Gallery");
					uri = data.getData();
	
				    }
				}
			    }
			    if (uri == null) {
				Log.d("Main Activity", "Back");
			    }else{
				Log.d("Main Activity","Out");
				// Resolves the content URI to a file path through the DATA column, reading the
				// first row of the cursor.
				String[] filePath = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePath[0]);
				imagePath = cursor.getString(columnIndex);
				// Marks the choice as custom, so the set button also stores imagePath.
				selectedIndex = wallpaperIds.length;
				Log.d("Main Activity", imagePath);
	
				cursor.close();
	
				// The screen size becomes both the aspect ratio and the output size. Example:
				// 1080x1920 pixels gives aspect 1080:1920 and a 1080x1920 crop.
				DisplayMetrics metrics = new DisplayMetrics();
	
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
				int height = metrics.heightPixels;
				int width = metrics.widthPixels;
	
				try {
				    // Targets the system crop activity by explicit class name. If it cannot be
				    // started, the catch opens the bundled CropImage with the same request code
				    // 10, passing the uri and the path. Either way the result comes back through
				    // the request-10 branches above.
				    Intent intent = new Intent("com.android.camera.action.CROP");
				    intent.setClassName("com.android.camera","com.android.camera.CropImage");
				    intent.setData(Uri.fromFile(new File(imagePath)));
				    intent.putExtra("crop", "true");
				    intent.putExtra("aspectX", width);
				    intent.putExtra("aspectY", height);
				    intent.putExtra("outputX", width);
				    intent.putExtra("outputY", height);
				    intent.putExtra("noFaceDetection", true);
				    intent.putExtra("return-data", true);
				    startActivityForResult(intent, 10);
				} catch (Exception e) {
				    e.printStackTrace();
				    Intent intent = new Intent(this, CropImage.class);
				    intent.putExtra("uri", uri);
				    intent.putExtra("image-path", imagePath);
				    intent.putExtra("crop", "true");
				    intent.putExtra("aspectX", width);
				    intent.putExtra("aspectY", height);
				    intent.putExtra("outputX", width);
				    intent.putExtra("outputY", height);
				    intent.putExtra("noFaceDetection", true);
				    startActivityForResult(intent, 10);
				}
	
			    }
			} catch (Exception e) {
	
			    e.printStackTrace();
			    Log.d("Main Activity", "Exception");
			}
				    }
	}

	
		
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_background);

	// "bgpos" defaults to 0, the first wallpaper, when nothing has been saved yet.
	selectedIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("bgpos", 0);
	backgroundImage = findViewById(R.id.bg_image);
	// An index at or past the array length means a custom image. A missing or empty saved path
	// falls back to the first wallpaper.
	if(selectedIndex >= wallpaperIds.length){
		String path = PreferenceManager.getDefaultSharedPreferences(this).getString("bgimgpath", "");
		if(!path.equals("")){
			imagePath = path;
	        Bitmap myBitmap = BitmapFactory.decodeFile(path);
	        backgroundImage.setImageBitmap(myBitmap);
		}else{
			backgroundImage.setImageResource(wallpaperIds[0]);
		}
	}else{
		backgroundImage.setImageResource(wallpaperIds[selectedIndex]);
	}
	
	setButton = findViewById(R.id.set_bg);
	cancelButton = findViewById(R.id.bg_cancel);

	wallpaper1View = findViewById(R.id.bg1);
	wallpaper2View = findViewById(R.id.bg2);
	wallpaper3View = findViewById(R.id.bg3);
	wallpaper4View = findViewById(R.id.bg4);
	wallpaper5View = findViewById(R.id.bg5);
	wallpaper6View = findViewById(R.id.bg6);
	wallpaper7View = findViewById(R.id.bg7);
	wallpaper8View = findViewById(R.id.bg8);
	wallpaper9View = findViewById(R.id.bg9);
	galleryView = findViewById(R.id.gallery);
	
	wallpaper1View.setOnClickListener(this);
	wallpaper2View.setOnClickListener(this);
	wallpaper3View.setOnClickListener(this);
	wallpaper4View.setOnClickListener(this);
	wallpaper5View.setOnClickListener(this);
	wallpaper6View.setOnClickListener(this);
	wallpaper7View.setOnClickListener(this);
	wallpaper8View.setOnClickListener(this);
	wallpaper9View.setOnClickListener(this);
	setButton.setOnClickListener(this);
	cancelButton.setOnClickListener(this);
	galleryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
	// Thumbnails change only the preview and selectedIndex; nothing is saved until the set button
	// is pressed.
	switch (view.getId()) {
	    case R.id.bg1:
	    	selectedIndex = 0;
		backgroundImage.setImageResource(R.drawable.wall1);
		break;
	    case R.id.bg2:
	    	selectedIndex = 1;
		backgroundImage.setImageResource(R.drawable.wall2);
		break;
	    case R.id.bg3:
	    	selectedIndex = 2;
		backgroundImage.setImageResource(R.drawable.wall3);
		break;
	    case R.id.bg4:
	    	selectedIndex = 3;
		backgroundImage.setImageResource(R.drawable.wall4);
		break;
	    case R.id.bg5:
	    	selectedIndex = 4;
		backgroundImage.setImageResource(R.drawable.wall5);
		break;
	    case R.id.bg6:
	    	selectedIndex = 5;
		backgroundImage.setImageResource(R.drawable.wall6);
		break;
	    case R.id.bg7:
	    	selectedIndex = 6;
		backgroundImage.setImageResource(R.drawable.wall7);
		break;
	    case R.id.bg8:
	    	selectedIndex = 7;
		backgroundImage.setImageResource(R.drawable.wall8);
		break;
	    case R.id.bg9:
	    	selectedIndex = 8;
		backgroundImage.setImageResource(R.drawable.wall9);
		break;
	    case R.id.gallery:
		try {
		    Log.d("Main Activity", "Gallery");
		    Intent pickIntent = new Intent(Intent.ACTION_PICK,
			    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		    // The pick result is handled in onActivityResult under request 0. Any exception from
		    // starting the picker is swallowed with no message.
		    startActivityForResult(pickIntent, 0);
		    Log.d("Main Activity", "Gallery Call Ended");
		} catch (Exception e) {
		}
		break;
	    case R.id.set_bg:
	    	// finish does not end this method, so the preferences are still written afterwards,
	    	// and commit writes them synchronously. The launcher restarts on request code 10
	    	// without reading the "bgchange" extra.
	    	Intent intent = new Intent();
	    	intent.putExtra("bgchange", true);
	    	setResult(RESULT_OK, intent);
	    	finish();
	    	PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("bgpos", selectedIndex).commit();
	    	// The path is stored only when the index equals the array length exactly, which only a
	    	// gallery pick produces.
	    	if(selectedIndex == wallpaperIds.length)
	    		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("bgimgpath", imagePath).commit();
		break;
	    case R.id.bg_cancel:
	    	finish();
		break;
	}

    }

}
