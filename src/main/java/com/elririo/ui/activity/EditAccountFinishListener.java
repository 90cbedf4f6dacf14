/*
 * Closes the account editing screen by calling finish on it when the attached view is clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class EditAccountFinishListener implements View.OnClickListener {
	
	final EditAccountActivity activity;
	
	EditAccountFinishListener(EditAccountActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
	
}
