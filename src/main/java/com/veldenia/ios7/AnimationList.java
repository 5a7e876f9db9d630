/*
 * The row a tap stores is used by LauncherActivity.showPage directly as an index into ANIMATIONS,
 * so R.array.animations and that array must keep the same length and order.
 */
package com.veldenia.ios7;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the launcher's page animations with the one at the extra "pos" marked. A tap saves its
 * index as "pos" in the default preferences and returns "animchange" = true.
 */
public class AnimationList extends ListActivity {

	/** The animation LauncherActivity plays on a new page, in the order of R.array.animations. */
	static final int[] ANIMATIONS = {android.R.anim.fade_in, android.R.anim.slide_in_left};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(R.array.animations)));
		// Single-choice mode is what lets setItemChecked mark a row; a missing "pos" extra checks
		// row 0.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setItemChecked(getIntent().getIntExtra("pos", 0), true);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// commit writes synchronously, so the index is stored before the caller gets the result;
		// leaving with back instead stores nothing and the result stays cancelled.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pos", position).commit();
		Intent result = new Intent();
		result.putExtra("animchange", true);
		setResult(RESULT_OK, result);
		finish();
	}
}
