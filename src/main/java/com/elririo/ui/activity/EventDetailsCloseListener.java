/*
 * Closes the event details screen by calling finish on the activity when the attached view is
 * clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class EventDetailsCloseListener implements View.OnClickListener {
	
	final EventDetailsActivity activity;
	
	EventDetailsCloseListener(EventDetailsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}
	
}
