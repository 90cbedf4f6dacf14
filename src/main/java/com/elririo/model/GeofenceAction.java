package com.elririo.model;

/**
 * An action a geofence triggers (an item detail).
 */
public interface GeofenceAction {

	GeofenceActionType getActionType();
}
