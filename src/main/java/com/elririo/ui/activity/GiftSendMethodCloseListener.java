/*
 * Closes the gift send method screen by calling finish on the activity when the attached view is
 * clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class GiftSendMethodCloseListener implements View.OnClickListener {
	
	final GiftSendMethodActivity activity;
	
	GiftSendMethodCloseListener(GiftSendMethodActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
