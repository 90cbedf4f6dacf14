/*
 * Switches the flipper back to child 0 and marks the privacy-policy button selected and the terms
 * button unselected; no page is reloaded.
 */
package com.elririo.ui.view;

import android.view.View;

/** Privacy-policy button of LicenseDisplayView: shows the privacy policy again. */
class PreviousTabListener implements View.OnClickListener {

	final LicenseDisplayView view;

	PreviousTabListener(LicenseDisplayView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.webViewContainer.setDisplayedChild(0);
		view.privacyPolicyButton.setSelected(true);
		view.touButton.setSelected(false);
	}
}
