/*
 * Comparator for sorting events by start time, with undated events placed after all dated ones.
 */
package com.elririo.model;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders events by start time, earliest first; events without a start time come last.
 */
class EventDateComparator implements Comparator<Event> {

	private final ModelFactory factory;

	EventDateComparator(ModelFactory factory) {
		this.factory = factory;
	}

	@Override
	public int compare(Event lhs, Event rhs) {
		Date l = lhs.getStartTime();
		Date r = rhs.getStartTime();
		if (l == null) {
			// Two missing times compare as equal, so a stable sort keeps undated events in their
			// original order.
			return r == null ? 0 : 1;
		}
		return r == null ? -1 : l.compareTo(r);
	}
}
