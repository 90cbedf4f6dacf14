// Stand-in for the Google Maps v1 add-on com.google.android.maps.MyLocationOverlay (map renderer, not rebuilt):
// takes the last known location from the platform's LocationManager.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Shows the device's position; enableMyLocation reads the last known fix. */
public class MyLocationOverlay extends Overlay {
    private final Context context;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.context = context;
    }

    /**
     * This stub returns whether any enabled provider has a last known fix and keeps none. The
     * add-on registers for location updates and draws the position.
     */
    public boolean enableMyLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        return best != null;
    }

    public void disableMyLocation() {
    }
}
