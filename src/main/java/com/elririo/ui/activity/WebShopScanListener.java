/*
 * Sends the web shop scan button to startBarcodeScan on the activity.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar scan button of the web shop. */
class WebShopScanListener implements View.OnClickListener {

	final WebShopActivity activity;

	WebShopScanListener(WebShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startBarcodeScan();
	}
}
