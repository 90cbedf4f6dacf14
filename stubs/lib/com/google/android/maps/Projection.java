// Stand-in for the Google Maps v1 add-on com.google.android.maps.Projection (map renderer, not rebuilt):
// a linear mapping of the MapView's centre and span onto its pixels.
package com.google.android.maps;

import android.graphics.Point;

/** Converts between points and the pixels of one MapView. */
public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    public Point toPixels(GeoPoint in, Point out) {
        Point result = out != null ? out : new Point();
        GeoPoint center = mapView.getMapCenter();
        result.x = mapView.getWidth() / 2 + (int) ((long) (in.getLongitudeE6() - center.getLongitudeE6())
                * mapView.getWidth() / mapView.getLongitudeSpan());
        result.y = mapView.getHeight() / 2 - (int) ((long) (in.getLatitudeE6() - center.getLatitudeE6())
                * mapView.getHeight() / mapView.getLatitudeSpan());
        return result;
    }

    public GeoPoint fromPixels(int x, int y) {
        GeoPoint center = mapView.getMapCenter();
        int width = Math.max(1, mapView.getWidth());
        int height = Math.max(1, mapView.getHeight());
        return new GeoPoint(center.getLatitudeE6() - (int) ((long) (y - height / 2) * mapView.getLatitudeSpan() / height),
                center.getLongitudeE6() + (int) ((long) (x - width / 2) * mapView.getLongitudeSpan() / width));
    }
}
