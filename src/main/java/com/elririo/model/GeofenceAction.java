/*
 * Read-only view of what entering a geofence does: the action type, the message text and the
 * message id.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * An action a geofence triggers (an item detail): its type and the inbox message it shows.
 */
public interface GeofenceAction extends Serializable {

	GeofenceActionType getActionType();

	String getMessage();

	String getMessageId();
}
