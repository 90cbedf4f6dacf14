/*
 * Runnable that SocialTabsFragment posts to the main looper after a loyalty action. It shows the
 * result's message as a long toast through the application context, but only when the result
 * awards more than zero points.
 */
package com.elririo.ui.container;

import android.widget.Toast;

import com.elririo.model.SocialLoyaltyActionResult;
import com.elririo.utils.settings.AppStateManager;

class ActionResultToast implements Runnable {

	final SocialLoyaltyActionResult result;
	final SocialTabsFragment owner;

	ActionResultToast(SocialTabsFragment owner, SocialLoyaltyActionResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {

		if (result.getPoints() > 0)
			Toast.makeText(AppStateManager.getInstance().getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
	}

}
