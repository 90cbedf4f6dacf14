/*
 * Runs on the UI thread after categories load. It hides the non-social layout, then applies the
 * arguments that restoreState held back, or builds the tabs fresh when none were held back. It
 * does nothing once the fragment has lost its view.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.ui.ViewIds;

class HideEmptyStateTask implements Runnable {
	final SocialRequestCallback owner;

	HideEmptyStateTask(SocialRequestCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		if(owner.fragment.getView() == null) {
			return;
		}
		owner.fragment.getView().findViewById(ViewIds.non_social_layout).setVisibility(View.GONE);
		if(owner.fragment.pendingArguments != null) {
			owner.fragment.restoreState(owner.fragment.pendingArguments);
			owner.fragment.pendingArguments = null;
		} else {
			owner.fragment.setupViews();
		}
	}
}
