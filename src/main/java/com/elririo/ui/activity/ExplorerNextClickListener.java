/*
 * Moves the explorer screen forward by calling goNext when the attached view is clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class ExplorerNextClickListener implements View.OnClickListener {
	
	final ExplorerActivity activity;
	
	ExplorerNextClickListener(ExplorerActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.goNext();
	}
}
