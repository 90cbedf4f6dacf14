/*
 * Refresh forces a reload of the shown social fragment only. While no fragment is shown, the click
 * does nothing.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar refresh button of SocialActivity: refreshes the shown network tab. */
class SocialRefreshListener implements View.OnClickListener {

	final SocialActivity activity;

	SocialRefreshListener(SocialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentFragment != null) {
			activity.currentFragment.refresh(true);
		}
	}
}
