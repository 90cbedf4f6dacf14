/*
 * Mutable latitude and longitude tied to its LocationTracker. Both are 0.0 until set, and only
 * classes in this package can create one.
 */
package com.elririo.utils;

/**
 * The device position known to LocationTracker: latitude and longitude in degrees.
 */
public class GeoLocation {
    final LocationTracker tracker;
    private double latitude;
    private double longitude;

    GeoLocation(LocationTracker tracker) {
        this.tracker = tracker;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
