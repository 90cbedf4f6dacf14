/*
 * Forwards a click on the attached view to the account editing screen's getCategories call.
 */
package com.elririo.ui.activity;

import android.view.View;

class EditAccountActionListener implements View.OnClickListener {
	
	final EditAccountActivity activity;
	
	EditAccountActionListener(EditAccountActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.getCategories();
	}
}
