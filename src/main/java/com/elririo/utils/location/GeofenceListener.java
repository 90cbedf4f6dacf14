/*
 * Callback contract for geofence transitions; LocationListenerService passes each call its own
 * copy of the fence set and the location that caused the change.
 */
package com.elririo.utils.location;

import android.location.Location;

import com.elririo.model.Geofence;

import java.util.Set;

/**
 * Told by LocationListenerService when the device enters or leaves a geofence; inFences holds the
 * fences the device is in after the change.
 */
public interface GeofenceListener {
	void onFenceEnter(Geofence entering, Set<Geofence> inFences, Location lastKnownLocation);

	void onFenceExit(Geofence exiting, Set<Geofence> inFences, Location lastKnownLocation);
}
