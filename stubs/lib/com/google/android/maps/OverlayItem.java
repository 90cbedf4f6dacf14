// Stand-in for the Google Maps v1 add-on com.google.android.maps.OverlayItem (map renderer, not rebuilt).
package com.google.android.maps;

/** A titled point of an ItemizedOverlay. */
public class OverlayItem {
    protected final GeoPoint mPoint;
    protected final String mTitle;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.mPoint = point;
        // The snippet is dropped here, unlike the add-on, which keeps it for getSnippet.
        this.mTitle = title;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }
}
