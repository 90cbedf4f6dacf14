/*
 * Holds a day label and a list that callers fill through getEvents.
 */
package com.elririo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Events that start on the same (formatted) day.
 */
class EventGroupImpl implements EventGroup {

	private final String day;
	private final List<Event> events = new ArrayList<Event>();

	EventGroupImpl(String day) {
		this.day = day;
	}

	@Override
	public List<Event> getEvents() {
		// Returns the live list, so events added to it go straight into the group.
		return events;
	}
}
