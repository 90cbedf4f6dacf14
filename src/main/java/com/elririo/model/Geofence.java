/*
 * Read-only circular region: its id, the latitude and longitude of its centre, and its radius as a
 * float.
 */
package com.elririo.model;

import java.io.Serializable;

/**
 * A circular region (center and radius in meters) that triggers actions when entered.
 */
public interface Geofence extends Serializable {

	String getId();

	double getLatitude();

	double getLongitude();

	float getRadius();
}
