// Stand-in for the Google Maps v1 add-on com.google.android.maps.MyLocationOverlay (map renderer, not rebuilt):
// takes the last known location from the platform's LocationManager.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Shows the device's position; enableMyLocation reads the last known fix. */
public class MyLocationOverlay extends Overlay {
    private final Context context;
    private boolean enabled;
    private GeoPoint myLocation;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.context = context;
    }

    public boolean enableMyLocation() {
        enabled = true;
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
        if (best != null) {
            myLocation = new GeoPoint((int) (best.getLatitude() * 1E6), (int) (best.getLongitude() * 1E6));
        }
        return best != null;
    }

    public void disableMyLocation() {
        enabled = false;
    }

    public boolean isMyLocationEnabled() {
        return enabled;
    }

    public GeoPoint getMyLocation() {
        return enabled ? myLocation : null;
    }

    /** Runs at once when a fix is known, otherwise never: no fixes arrive later. */
    public boolean runOnFirstFix(Runnable runnable) {
        if (getMyLocation() != null) {
            runnable.run();
            return true;
        }
        return false;
    }
}
