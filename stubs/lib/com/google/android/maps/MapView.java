// Stand-in for the Google Maps v1 add-on com.google.android.maps.MapView (map renderer, not rebuilt): a plain
// View that keeps its overlays, centre and zoom and draws no tiles.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Map view stand-in; 1 is the widest zoom, 21 the closest. */
public class MapView extends View {
    static final int MIN_ZOOM = 1;
    static final int MAX_ZOOM = 21;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private GeoPoint mapCenter = new GeoPoint(0, 0);
    private int zoomLevel = MIN_ZOOM;

    public MapView(Context context, String apiKey) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return mapCenter;
    }

    void setMapCenter(GeoPoint center) {
        mapCenter = center;
        invalidate();
    }

    /** Clamps to the zoom range and returns the level kept. */
    int setZoomLevel(int level) {
        zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        invalidate();
        return zoomLevel;
    }

    /** Microdegrees of latitude shown top to bottom: 180 degrees at zoom 1, halved per level. */
    public int getLatitudeSpan() {
        return (int) (180000000L >> (zoomLevel - 1));
    }

    public int getLongitudeSpan() {
        return (int) (360000000L >> (zoomLevel - 1));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * Both setters have empty bodies here, so no zoom controls or street view appear, unlike the
     * add-on's MapView.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    public void setStreetView(boolean on) {
    }

    /** Draws no map, only the overlays, in order. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, false);
        }
    }
}
