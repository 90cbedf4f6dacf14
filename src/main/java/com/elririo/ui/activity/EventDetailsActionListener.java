/*
 * Starts loading the event details again by calling startLoad when the attached view is clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class EventDetailsActionListener implements View.OnClickListener {
	
	final EventDetailsActivity activity;
	
	EventDetailsActionListener(EventDetailsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.startLoad();
	}
}
