// Stand-in for the Google Maps v1 add-on com.google.android.maps.MapController (map renderer, not rebuilt):
// moves and zooms the MapView stand-in.
package com.google.android.maps;

/** Centre and zoom control of one MapView. */
public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.setMapCenter(point);
    }

    public int setZoom(int zoomLevel) {
        return mapView.setZoomLevel(zoomLevel);
    }

    /** Picks the closest zoom whose view still spans the given microdegrees. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int level = MapView.MAX_ZOOM;
        while (level > MapView.MIN_ZOOM
                && ((180000000L >> (level - 1)) < Math.abs((long) latSpanE6)
                || (360000000L >> (level - 1)) < Math.abs((long) lonSpanE6))) {
            level--;
        }
        mapView.setZoomLevel(level);
    }
}
