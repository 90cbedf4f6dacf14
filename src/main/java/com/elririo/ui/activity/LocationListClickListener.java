/*
 * Starts FileViewerActivity from the settings activity with the string extra "type" set to
 * "geofences". No result is expected, so plain startActivity is used.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

/** Diagnostic "location list" entry of the settings: shows the known geofences in the file viewer. */
class LocationListClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	LocationListClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FileViewerActivity.class);
		intent.putExtra("type", "geofences");
		activity.startActivity(intent);
	}
}
