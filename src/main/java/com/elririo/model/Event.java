/*
 * Read-only event view: the name, start and end times with a date-only flag and a time zone, the
 * place, host and guest count, and flags for super and VIP events.
 */
package com.elririo.model;

import com.elririo.utils.log.ActionItemType;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

/**
 * A page event or an offer's ticket event (EventImpl).
 */
public interface Event extends Serializable {

	String getName();

	Date getStartTime();

	Date getEndTime();

	boolean isDateOnly();

	String getDescription();

	String getEventID();

	String getLocation();

	int getGuestCount();

	String getPicture();

	Venue getVenue();

	String getHost();

	String getPageID();

	String getCreatorUID();

	boolean isSuperEvent();

	ActionItemType getActionType();

	boolean isVip();

	TimeZone getTimeZone();
}
