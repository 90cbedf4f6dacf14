/*
 * Back goes through onBackPressed, so any back handling the social screen overrides also applies
 * to the title bar button.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of SocialActivity. */
class SocialTitleBarListener implements View.OnClickListener {

	final SocialActivity activity;

	SocialTitleBarListener(SocialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
