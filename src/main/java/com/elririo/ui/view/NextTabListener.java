/*
 * Switches LicenseDisplayView's flipper to its second child and swaps the two buttons' selected
 * states, loading the terms page only on first use.
 */
package com.elririo.ui.view;

import android.view.View;

import com.elririo.utils.settings.AppStateManager;

/** Terms-of-use button of LicenseDisplayView: shows (and first loads) the terms of use. */
class NextTabListener implements View.OnClickListener {

	final LicenseDisplayView view;

	NextTabListener(LicenseDisplayView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// getUrl stays null until a first load, so later taps keep the page already loaded.
		if (view.touWebView.getUrl() == null) {
			view.touWebView.loadUrl(AppStateManager.getInstance().getTermsOfUseUrl());
		}
		view.webViewContainer.setDisplayedChild(1);
		view.touButton.setSelected(true);
		view.privacyPolicyButton.setSelected(false);
	}
}
