/*
 * Enum of geofence action types, each tied to its wire text; fromString maps text back to a
 * constant.
 */
package com.elririo.model;

/**
 * What a geofence does when it is entered. The wire value is the item detail's action type text.
 */
public enum GeofenceActionType {
	InboxNotification("inbox_notification");

	private final String value;

	private GeofenceActionType(String value) {
		this.value = value;
	}

	/**
	 * Case-insensitive; unknown text gives null.
	 */
	public static GeofenceActionType fromString(String value) {
		for (GeofenceActionType type : values()) {
			// equalsIgnoreCase returns false for null, so null text also gives null.
			if (type.value.equalsIgnoreCase(value)) {
				return type;
			}
		}
		return null;
	}
}
