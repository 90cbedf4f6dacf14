/*
 * Closes the event map screen by calling finish on the activity when the attached view is clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class EventMapCloseListener implements View.OnClickListener {
	
	final EventDetailMapActivity activity;
	
	EventMapCloseListener(EventDetailMapActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}
	
}
