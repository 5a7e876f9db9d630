/*
 * Shows R.array.home_items as plain one-line rows; reordering that array changes which action each
 * row position runs.
 */
package com.veldenia.ios7;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The rows of MyHomeActivity, in the order of its switch: the publisher's apps, the launcher,
 * settings and offers.
 */
public class HomeListAdapter extends ArrayAdapter<String> {

	public HomeListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1,
				context.getResources().getStringArray(R.array.home_items));
	}
}
