/*
 * An event model filled from server JSON by loadFromJson. Loading accepts alternate key spellings,
 * turns second-based timestamps into dates, sums the guest counts and builds the picture URL from
 * the event id. The other members are accessors plus package setters for venue, picture and host.
 */
package com.elririo.model;

import com.elririo.utils.BitmapUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionItemType;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

class EventImpl implements Event {

	private static final long serialVersionUID = 2200106169969779505L;
	private String name;
	/**
	 * Both dates stay null unless loadFromJson finds a nonzero timestamp.
	 */
	private Date startTime = null;
	private Date endTime = null;
	private String description;
	private String eventID;
	private String location;
	private int guestCount;
	private String picture;
	private Venue venue;
	private String host;
	private String pageID;
	private String creatorUID;
	private String rsvpStatus;
	private boolean isDateOnly = false;
	private boolean isSuperEvent;
	private boolean isVip;
	private String timeZone;



	EventImpl() {
	
	}

	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getName()
	 */
	public String getName() {
		return name;
	}
	void setVenue(Venue venue) {
		this.venue = venue;
	}
	void setPicture(String picture) {
		this.picture = picture;
	}
	void loadFromJson(JSONObject json) {
		// IsSuperEvent takes precedence over is_super_event. With neither key present, the flag
		// keeps its earlier value.
		if (json.has("IsSuperEvent")) {
			isSuperEvent = json.optBoolean("IsSuperEvent");
		} else if (json.has("is_super_event")) {
			isSuperEvent = json.optBoolean("is_super_event");
		}
		name = json.optString("name");
		description = json.optString("description");
		// Timestamps are in seconds; for example, 90 becomes a Date of 90000 ms. A missing or zero
		// value leaves the date null.
		long time = json.optLong("start_time");
		if (time != 0) {
			startTime = new Date(time * 1000);
		}
		time = json.optLong("end_time");
		if (time != 0) {
			endTime = new Date(time * 1000);
		}
		eventID = json.optString("eid");
		location = json.optString("location");
		// guest_counts takes precedence over guest_count. Its attending, unsure and not_replied
		// values are summed, each missing one counting as zero; for example, 10 + 3 + 2 gives 15.
		// A guest_counts value that is not an object leaves the count unchanged.
		if (json.has("guest_counts")) {
			JSONObject guestCounts = json.optJSONObject("guest_counts");
			if (guestCounts != null) {
				guestCount = guestCounts.optInt("attending", 0);
				guestCount += guestCounts.optInt("unsure", 0);
				guestCount += guestCounts.optInt("not_replied", 0);
			}
		} else if (json.has("guest_count")) {
			guestCount = json.optInt("guest_count");
		}
		// Built from the event id on every load, so it overwrites any picture set through
		// setPicture.
		picture = BitmapUtils.buildEventPictureUrl(eventID);
		JSONObject venueJSON = json.optJSONObject("venue");
		if (venueJSON != null) {
			// A new venue replaces the old one only when venue is a JSON object; otherwise the
			// earlier venue is kept.
			venue = new VenueImpl();
			((VenueImpl)venue).loadFromJson(venueJSON);
		}
	
		host = json.optString("host");
		pageID = json.optString("creator");
		creatorUID = json.optString("CreatorUID");
		// When both are present, a top-level rsvp key overrides RSVP.rsvp_status.
		JSONObject rsvp = json.optJSONObject("RSVP");
		if (rsvp != null) {
			rsvpStatus = rsvp.optString("rsvp_status");
		}
		if (json.has("rsvp")) {
			rsvpStatus = json.optString("rsvp");
		}
		isDateOnly = json.optBoolean("is_date_only", false);
		isVip = json.optBoolean("is_vip", false);
		// Empty when the key is missing, in which case getTimeZone falls back to the device zone.
		timeZone = json.optString("timezone");
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getStartTime()
	 */
	public Date getStartTime() {
		return startTime;
	}
	void setHost(String host) {
		this.host = host;
	}

	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getEndTime()
	 */
	public Date getEndTime() {
		return endTime;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Event#isDateOnly()
	 */
	public boolean isDateOnly() {
		return isDateOnly;
	}

	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getEventID()
	 */
	public String getEventID() {
		return eventID;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getLocation()
	 */
	public String getLocation() {
		return location;
	}

	

	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getGuestCount()
	 */
	public int getGuestCount() {
		return guestCount;
	}

	
	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getPicture()
	 */
	public String getPicture() {
		return picture;
	}

	
	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getVenue()
	 */
	public Venue getVenue() {
		return venue;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getHost()
	 */
	public String getHost() {
		return host;
	}

	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getPageID()
	 */
	public String getPageID() {
		return pageID;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Event#getCreatorUID()
	 */
	public String getCreatorUID() {
		return creatorUID;
	}
	/* (non-Javadoc)
	 * @see com.elririo.model.Event#isSuperEvent()
	 */
	public boolean isSuperEvent() {
		return isSuperEvent;
	}



	public ActionItemType getActionType() {
		return ActionItemType.Event;
	}

	public boolean isVip() {
		return isVip;
	}

	/**
	 * The event's "timezone", or the device's time zone when the event has none.
	 */
	public TimeZone getTimeZone() {
		// An unrecognised id gives GMT, as TimeZone.getTimeZone does.
		return StringUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
	}
}
