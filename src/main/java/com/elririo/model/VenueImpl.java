/*
 * Reads a venue from JSON and keeps the coordinates as NaN until they are known; the
 * package-private setters let code in this package fill them later, and hasCoordinates tells
 * whether both are set.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * Where an event takes place. Latitude and longitude are NaN until known (from JSON or geocoding).
 */
class VenueImpl implements Venue {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String city;
	/**
	 * Read from JSON but not part of Venue, so only callers holding a VenueImpl can get it.
	 */
	private String state;
	private String country;
	private double latitude = Double.NaN;
	private double longitude = Double.NaN;

	void loadFromJson(JSONObject json) {
		name = json.optString("name");
		// The address comes from the "street" key.
		address = json.optString("street");
		city = json.optString("city");
		state = json.optString("state");
		country = json.optString("country");
		// A missing or non-numeric value keeps NaN rather than 0, so a real 0.0 coordinate stays
		// distinct from an unknown one.
		latitude = json.optDouble("latitude", Double.NaN);
		longitude = json.optDouble("longitude", Double.NaN);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	@Override
	public String getCountry() {
		return country;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	boolean hasCoordinates() {
		// Needs both: latitude 48.0 with longitude NaN gives false.
		return !Double.isNaN(latitude) && !Double.isNaN(longitude);
	}
}
