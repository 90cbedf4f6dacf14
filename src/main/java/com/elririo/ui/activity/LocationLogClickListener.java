/*
 * Starts LocationLogListActivity from the settings screen when the entry is tapped. It passes no
 * extras and expects no result, and the held SettingsActivity is the launching context.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

/** Diagnostic "location log" entry of the settings: opens the list of location log files. */
class LocationLogClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	LocationLogClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LocationLogListActivity.class));
	}
}
