/*
 * Applies a finished event load. A non-null result becomes the activity's event before the content
 * is shown and filled in, and a null result shows the load error.
 */
package com.elririo.ui.activity;

import com.elririo.model.Event;

class EventLoadRunnable implements Runnable {
	
	final EventDetailsActivity activity;
	final Object result;
	
	EventLoadRunnable(EventDetailsActivity activity, Object result) {
		this.activity = activity;
		this.result = result;
	}
	
	public void run() {
		if (result != null) {
			activity.event = (Event) result;
			activity.showContent();
			activity.populateViews();
		} else {
			activity.showLoadError();
		}
	}
	
}
