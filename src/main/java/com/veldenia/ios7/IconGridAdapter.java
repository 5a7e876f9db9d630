/*
 * Each cell is inflated from R.layout.icon_item with its text from R.array.icon_labels and the
 * ICONS entry at the same position drawn above it.
 */
package com.veldenia.ios7;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The 16 icons of the launcher's home grid, each over its label, in the order of
 * MyLauncherActivity.setupGrid's switch.
 */
public class IconGridAdapter extends ArrayAdapter<String> {

	/**
	 * Indexed by cell position, so it must match R.array.icon_labels in length and order; a label
	 * past these 16 entries makes getView throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] ICONS = {R.drawable.ic_mail, R.drawable.ic_calendar,
			R.drawable.ic_photos, R.drawable.ic_camera, R.drawable.ic_weather, R.drawable.ic_clock,
			R.drawable.ic_maps, R.drawable.ic_videos, R.drawable.ic_calculator,
			R.drawable.ic_more_apps, R.drawable.ic_settings, R.drawable.ic_app_store,
			R.drawable.ic_our_apps, R.drawable.ic_system, R.drawable.ic_wallpaper,
			R.drawable.ic_lock_screen};

	public IconGridAdapter(Activity launcher) {
		super(launcher, R.layout.icon_item, launcher.getResources().getStringArray(R.array.icon_labels));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds only while icon_item's root is a TextView, which ArrayAdapter also needs
		// when it is given no text view id.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
		return view;
	}
}
