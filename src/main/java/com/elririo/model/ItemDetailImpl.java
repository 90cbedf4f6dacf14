/*
 * Geofence action parsed from JSON; the action type text is turned into the enum.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * What a geofence does when it is entered: its action type and the inbox message it shows.
 */
class ItemDetailImpl implements GeofenceAction {

	private static final long serialVersionUID = 1L;

	private GeofenceActionType actionType;
	private String message;
	private String messageId;

	void parseJson(JSONObject json) {
		// An unknown or missing action_type leaves actionType null, so callers of getActionType
		// must handle null.
		actionType = GeofenceActionType.fromString(json.optString("action_type"));
		message = json.optString("message");
		messageId = json.optString("message_id");
	}

	@Override
	public GeofenceActionType getActionType() {
		return actionType;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getMessageId() {
		return messageId;
	}
}
