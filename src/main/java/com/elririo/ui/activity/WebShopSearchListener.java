/*
 * Makes the web shop search button show the search view. WebShopSearchKeyListener and
 * WebShopImeBackListener hide it again.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar search button of the web shop: shows the product search. */
class WebShopSearchListener implements View.OnClickListener {

	final WebShopActivity activity;

	WebShopSearchListener(WebShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchView.setVisibility(true);
	}
}
