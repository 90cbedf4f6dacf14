/*
 * Cancels and clears the gift cards screen's pending request when its dialog is cancelled. With no
 * request pending, it does nothing.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class GiftCardsCancelListener implements DialogInterface.OnCancelListener {
	
	final GiftCardsActivity activity;
	
	GiftCardsCancelListener(GiftCardsActivity activity) {
		this.activity = activity;
	}
	
	public void onCancel(DialogInterface dialog) {
		if (activity.pendingRequest != null) {
			activity.pendingRequest.cancel();
			activity.pendingRequest = null;
		}
	}
	
}
