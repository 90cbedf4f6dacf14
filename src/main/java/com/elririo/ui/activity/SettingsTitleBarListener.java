/*
 * The settings title bar's back button finishes the settings screen directly on click.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar (back) listener of the settings. */
class SettingsTitleBarListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsTitleBarListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
