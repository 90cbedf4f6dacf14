/*
 * View of one day's events as a list.
 */
package com.elririo.model;

import java.util.List;

/**
 * Upcoming events that start on one day, under that day's title.
 */
public interface EventGroup {

	List<Event> getEvents();
}
