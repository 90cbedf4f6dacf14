/*
 * When the claim dialog is cancelled, cancels the running claim request, if there is one, and
 * clears the activity's reference to it.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class OfferDialogCancelListener implements DialogInterface.OnCancelListener {

	OfferDialogCancelListener(OfferDetailsActivity activity)
	{
		this.activity = activity;
	}
	OfferDetailsActivity activity;
	@Override
	public void onCancel(DialogInterface dialog) {
        if (activity.claimRequest != null) {
            activity.claimRequest.cancel(); activity.claimRequest = null;
        }
	}

}
