/*
 * Cancels and clears the feedback screen's pending request when its dialog is cancelled. With no
 * request pending, it does nothing.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class FeedbackCancelListener implements DialogInterface.OnCancelListener {
	
	final FeedbackActivity activity;
	
	FeedbackCancelListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	public void onCancel(DialogInterface dialog) {
		if (activity.pendingRequest != null) {
			activity.pendingRequest.cancel();
			activity.pendingRequest = null;
		}
	}
	
}
