/*
 * Cancels and clears the gift send method screen's pending request when its dialog is cancelled.
 * With no request pending, it does nothing.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class GiftSendMethodCancelListener implements DialogInterface.OnCancelListener {
	
	final GiftSendMethodActivity activity;
	
	GiftSendMethodCancelListener(GiftSendMethodActivity activity) {
		this.activity = activity;
	}
	
	public void onCancel(DialogInterface dialog) {
		if (activity.pendingRequest != null) {
			activity.pendingRequest.cancel();
			activity.pendingRequest = null;
		}
	}
	
}
