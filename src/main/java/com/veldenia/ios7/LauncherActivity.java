/*
 * onCreate collects installed package names and every MAIN/LAUNCHER activity, then builds the page
 * list: a blank placeholder at index 0 for the home grid, followed by one GridView for each run of
 * Q apps. SeekBar progress n stands for page n + 1, and both onPostCreate and onProgressChanged
 * show pages through showPage. Nothing here assigns the lists, Q, S, T, currentPage, wallpaperIds
 * or showWallpaper, so they must already hold values when super.onCreate runs.
 */
package com.veldenia.ios7;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * The launcher's pages: the home grid first, then the installed launchable apps, Q to a page.
 * The SeekBar moves between them with the animation AnimationList saved as "pos".
 */
public class LauncherActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	protected Object pendingItem;
	protected int[] wallpaperIds;
	protected boolean showWallpaper;
	/** The page shown, counted from 1. */
	protected int currentPage;
	protected List<View> pages;
	protected List<String> installedPackages;
	protected List<ResolveInfo> appItems;
	protected List<Object> iconItems;
	protected GridView gridView;

	/** Set and read by MyLauncherActivity by reflection, under these names. */
	private int Q;
	private int S;
	private int T;
	private List<Object> A;

	private ViewGroup pageArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			installedPackages.add(info.packageName);
		}
		appItems.addAll(pm.queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
		// The home grid's place, which MyLauncherActivity's setupGrid fills.
		pages.add(new View(this));
		// Q must be positive for this loop to advance. For example, 17 apps with Q = 16 give
		// sublists 0-16 and 16-17, so two app pages follow the home page.
		for (int i = 0; i < appItems.size(); i += Q) {
			pages.add(appPage(appItems.subList(i, Math.min(i + Q, appItems.size()))));
		}

		setContentView(R.layout.activity_launcher);
		pageArea = findViewById(R.id.page_area);
		SeekBar pageBar = findViewById(R.id.page_bar);
		// There is one step per page, so three pages give a maximum of 2.
		pageBar.setMax(pages.size() - 1);
		// The listener is attached only afterwards, so this call shows no page; the first page
		// appears in onPostCreate.
		pageBar.setProgress(currentPage - 1);
		pageBar.setOnSeekBarChangeListener(this);

		if (showWallpaper) {
			// The rule of SetBackgroundActivity: a bundled wallpaper, else the cropped image.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			int selectedIndex = prefs.getInt("bgpos", 0);
			String path = prefs.getString("bgimgpath", "");
			View root = findViewById(R.id.launcher_root);
			// For example, "bgpos" 2 shows wallpaperIds[2]. An index at or past the bundled count
			// means a custom image, which is shown from "bgimgpath" if a path is saved and
			// otherwise falls back to wallpaperIds[0].
			if (selectedIndex < wallpaperIds.length) {
				root.setBackgroundResource(wallpaperIds[selectedIndex]);
			} else if (!path.equals("")) {
				root.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(path)));
			} else {
				root.setBackgroundResource(wallpaperIds[0]);
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		showPage();
	}

	private GridView appPage(List<ResolveInfo> apps) {
		GridView grid = new GridView(this);
		grid.setColumnWidth(S);
		grid.setNumColumns(T);
		grid.setAdapter(new ArrayAdapter<ResolveInfo>(this, R.layout.icon_item, apps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				ResolveInfo app = getItem(position);
				view.setText(app.loadLabel(getPackageManager()));
				view.setCompoundDrawablesWithIntrinsicBounds(null, app.loadIcon(getPackageManager()), null, null);
				// The tag carries the ResolveInfo to onClick, and the listener on the cell itself
				// is what turns a tap into a launch.
				view.setTag(app);
				view.setOnClickListener(LauncherActivity.this);
				return view;
			}
		});
		return grid;
	}

	private void showPage() {
		// currentPage must lie in 1..pages.size(); page 1 is the home placeholder at index 0.
		View page = pages.get(currentPage - 1);
		// Pages are reused, and a view that has a parent cannot be added again, so the old page is
		// detached first and page_area only ever holds the page shown.
		pageArea.removeAllViews();
		pageArea.addView(page);
		int pos = PreferenceManager.getDefaultSharedPreferences(this).getInt("pos", 0);
		// The saved "pos" must be 0 or 1, an index of ANIMATIONS; with 1, the new page plays
		// slide_in_left.
		page.startAnimation(AnimationUtils.loadAnimation(this, AnimationList.ANIMATIONS[pos]));
	}

	/** Starts the app whose icon was tapped on an app page. */
	@Override
	public void onClick(View v) {
		ActivityInfo app = ((ResolveInfo) v.getTag()).activityInfo;
		// FLAG_ACTIVITY_NEW_TASK starts the app in a task of its own instead of the launcher's.
		startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app.packageName, app.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.launcher, menu);
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// This runs for drags and for code alike, since fromUser is ignored; progress 2 shows page
		// 3.
		currentPage = progress + 1;
		showPage();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
