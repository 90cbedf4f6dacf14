/*
 * Single-method callback that receives a GeoLocation from LocationTracker.
 */
package com.elririo.utils;

/**
 * Told by LocationTracker about a first or changed position, and with null when the provider goes
 * away.
 */
public interface LocationCallback {
    void onLocationUpdate(GeoLocation location);
}
