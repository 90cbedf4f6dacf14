/*
 * Handles the offer action button according to the current user. An anonymous user is sent to
 * UpgradeSessionActivity for a result, with upgradeRequested set. A verified user claims the
 * offer. Anyone else is sent to ValidateAccountActivity. Clicks while offline do nothing.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.model.UserInfo;
import com.elririo.utils.settings.AppStateManager;

class OfferActionClickListener implements View.OnClickListener {

	OfferActionClickListener(OfferDetailsActivity activity)
	{
		this.activity = activity;
	}
	OfferDetailsActivity activity;
	
	@Override
	public void onClick(View arg0) {
        if (AppStateManager.getInstance().isNetworkConnected()) {
        	UserInfo info = AppStateManager.getInstance().getUserInfo();
        	if (info.isAnonymous()) {
            	activity.upgradeRequested = true;            	
                activity.startActivityForResult(new Intent(activity, UpgradeSessionActivity.class), 6);
            }
            else if (info.isVerified())
            {
            	// Claim coupon.
            	activity.claimOffer();
            }
            else
            {
            	activity.startActivity(new Intent(activity, ValidateAccountActivity.class));
            }
        }		
	}

}
