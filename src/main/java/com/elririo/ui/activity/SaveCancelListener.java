/*
 * Cancels and clears the account screen's pending save when the save progress dialog is cancelled.
 * It reaches the activity through the save listener that created it.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnCancelListener {
	
	final EditAccountSaveListener parent;
	
	SaveCancelListener(EditAccountSaveListener parent) {
		this.parent = parent;
	}
	
	public void onCancel(DialogInterface dialog) {
		if (parent.activity.pendingRequest != null) {
			parent.activity.pendingRequest.cancel();
			parent.activity.pendingRequest = null;
		}
	}
	
}
