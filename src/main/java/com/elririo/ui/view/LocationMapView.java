/*
 * Wraps MapView with a MyLocationOverlay whose presence follows myLocationEnabled:
 * setEnableMyLocation adds or removes it, and clearOverlays drops every other overlay but puts it
 * back. Callers add pins with addOverlay and call releaseResources when leaving, which stops
 * location updates and then clears the pins. The balloon flag is only stored for others to read.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

/**
 * Map view with the device's position shown (unless turned off) and pin balloons (unless turned
 * off); its overlays can be replaced and its resources released when the screen pauses.
 */
public class LocationMapView extends MapView {

    private final MyLocationOverlay myLocation;
    private boolean myLocationEnabled = true;
    private boolean balloonEnabled = true;

    public LocationMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A MapView must be clickable to take touches for panning.
        setClickable(true);
        myLocation = new MyLocationOverlay(context, this);
        setEnableMyLocation(true);
    }

    public void setEnableMyLocation(boolean enabled) {
        myLocationEnabled = enabled;
        // Removing the overlay first keeps it from being added twice on repeated enables.
        getOverlays().remove(myLocation);
        if (enabled) {
            myLocation.enableMyLocation();
            getOverlays().add(myLocation);
        } else {
            myLocation.disableMyLocation();
        }
        invalidate();
    }

    public void setEnableBalloon(boolean enabled) {
        balloonEnabled = enabled;
    }

    public boolean isBalloonEnabled() {
        return balloonEnabled;
    }

    public void addOverlay(Overlay overlay) {
        getOverlays().add(overlay);
        invalidate();
    }

    /** Removes the pin overlays (the position overlay stays while enabled). */
    public void clearOverlays() {
        getOverlays().clear();
        if (myLocationEnabled) {
            getOverlays().add(myLocation);
        }
        invalidate();
    }

    /** Stops following the device's position. */
    public void pause() {
        myLocation.disableMyLocation();
    }

    public void releaseResources() {
        pause();
        // pause leaves myLocationEnabled unchanged, so clearOverlays still re-adds the location
        // overlay even though its updates are off.
        clearOverlays();
    }
}
