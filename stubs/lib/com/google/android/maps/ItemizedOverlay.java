// Stand-in for the Google Maps v1 add-on com.google.android.maps.ItemizedOverlay (map renderer, not rebuilt):
// keeps its items and draws each marker at its projected point.
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** An overlay of markers; subclasses give the items through createItem and size. */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /** Reads the items from the subclass; call after they change. */
    protected final void populate() {
        items.clear();
        int count = size();
        for (int i = 0; i < count; i++) {
            items.add(createItem(i));
        }
    }

    public final Item getItem(int position) {
        return items.get(position);
    }

    protected int getIndexToDraw(int drawingOrder) {
        return drawingOrder;
    }

    /** Places the marker's bottom centre on the point. */
    protected static Drawable boundCenterBottom(Drawable balloon) {
        int w = balloon.getIntrinsicWidth();
        int h = balloon.getIntrinsicHeight();
        balloon.setBounds(-w / 2, -h, w - w / 2, 0);
        return balloon;
    }

    /** Called when the item at index is tapped. */
    protected boolean onTap(int index) {
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // The shadow pass draws nothing here, whereas the add-on draws the markers' shadows in it.
        if (shadow) {
            return;
        }
        Projection projection = mapView.getProjection();
        Point point = new Point();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(getIndexToDraw(i));
            // Every item gets the default marker here, while the add-on uses an item's own marker
            // when it has one.
            Drawable marker = defaultMarker;
            if (marker == null) {
                continue;
            }
            projection.toPixels(item.getPoint(), point);
            canvas.save();
            canvas.translate(point.x, point.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** Taps the first item whose marker bounds hold the tapped point. */
    @Override
    public boolean onTap(GeoPoint tapped, MapView mapView) {
        Projection projection = mapView.getProjection();
        Point tap = projection.toPixels(tapped, null);
        Point at = new Point();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            Drawable marker = defaultMarker;
            projection.toPixels(item.getPoint(), at);
            if (marker != null && marker.getBounds().contains(tap.x - at.x, tap.y - at.y)) {
                return onTap(i);
            }
        }
        return false;
    }
}
