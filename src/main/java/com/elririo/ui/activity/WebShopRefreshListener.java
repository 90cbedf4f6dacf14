/*
 * Makes the refresh button call reload on the activity's web view directly, so the activity code
 * is bypassed.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar refresh button of the web shop: reloads the current page. */
class WebShopRefreshListener implements View.OnClickListener {

	final WebShopActivity activity;

	WebShopRefreshListener(WebShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
