/*
 * Sends the web shop title bar back button to onBackPressed, so the button follows the same path
 * as the system back key.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of the web shop (web history first, see onBackPressed). */
class WebShopBackListener implements View.OnClickListener {

	final WebShopActivity activity;

	WebShopBackListener(WebShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
