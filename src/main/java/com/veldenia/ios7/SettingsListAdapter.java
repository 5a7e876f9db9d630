package com.veldenia.ios7;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The rows of MySettingsActivity, in the order of its switch: wallpaper, animation, more apps
 * and rate.
 */
public class SettingsListAdapter extends ArrayAdapter<String> {

	/**
	 * Shows R.array.settings_items as plain one-line rows; reordering that array changes which
	 * action each row position runs.
	 */
	public SettingsListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1,
				context.getResources().getStringArray(R.array.settings_items));
	}
}
