/*
 * Sends the explorer screen back to its home by calling goHome when the attached view is clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class ExplorerHomeClickListener implements View.OnClickListener {
	
	final ExplorerActivity activity;
	
	ExplorerHomeClickListener(ExplorerActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.goHome();
	}
}
