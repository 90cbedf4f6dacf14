/*
 * Geofence filled from JSON by parseJson. Equality and hashing use only the id, so fences at
 * different positions with the same id count as one.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * A circular region (centre and radius in metres) that triggers location actions. Two fences with
 * the same id are equal, so sets of fences hold each region once.
 */
class GeofenceImpl implements Geofence {

	private static final long serialVersionUID = 1L;

	private String id;
	private double latitude;
	private double longitude;
	private float radius;

	void parseJson(JSONObject json) {
		id = json.optString("id");
		latitude = json.optDouble("latitude", 0);
		longitude = json.optDouble("longitude", 0);
		// The radius is read as a double and narrowed to float; missing coordinates and a missing
		// radius default to 0.
		radius = (float) json.optDouble("radius", 0);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	@Override
	public float getRadius() {
		return radius;
	}

	@Override
	public boolean equals(Object o) {
		// String.valueOf turns a null id into "null", so two fences without ids are equal and the
		// comparison never throws.
		return o instanceof GeofenceImpl && String.valueOf(id).equals(String.valueOf(((GeofenceImpl) o).id));
	}

	@Override
	public int hashCode() {
		// Consistent with equals: fences with the same id string get the same hash.
		return String.valueOf(id).hashCode();
	}
}
