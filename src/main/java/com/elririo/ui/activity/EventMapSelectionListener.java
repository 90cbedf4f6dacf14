/*
 * Opens directions on the map screen whenever an event is selected. The selected event passed in
 * is not used.
 */
package com.elririo.ui.activity;

import com.elririo.model.Event;
import com.elririo.ui.container.EventSelectionListener;

class EventMapSelectionListener implements EventSelectionListener {
	
	final EventDetailMapActivity activity;
	
	EventMapSelectionListener(EventDetailMapActivity activity) {
		this.activity = activity;
	}
	
	public void onEventSelected(Event event) {
		activity.openDirections();
	}
	
}
