/*
 * Holds map pins in a list and keeps the overlay in step by calling populate after each change. A
 * tap can show the pin title as a toast when the map is a LocationMapView with balloons on. An
 * EventPinItem tap also reports its Event to the selection listener.
 */
package com.elririo.ui.container;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.elririo.ui.view.LocationMapView;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Map overlay of pins drawn with one marker. Tapping an event pin tells the selection listener;
 * where the map shows balloons, the pin's title shows as well.
 */
public class MapPinOverlay extends ItemizedOverlay<OverlayItem> {

    private final List<OverlayItem> pins = new ArrayList<OverlayItem>();
    private final MapView mapView;
    private EventSelectionListener selectionListener;

    public MapPinOverlay(Drawable marker, MapView mapView) {
        // The marker's bottom centre sits on each pin's point.
        super(boundCenterBottom(marker));
        this.mapView = mapView;
        // ItemizedOverlay reads its items only through populate, so the empty list is published
        // here.
        populate();
    }

    public void addPin(OverlayItem pin) {
        pins.add(pin);
        // Without populate, a newly added pin would not be drawn or hit-tested.
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
        return pins.get(i);
    }

    @Override
    public int size() {
        return pins.size();
    }

    public void setSelectionListener(EventSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    protected boolean onTap(int index) {
        // The index comes from the overlay and follows the order of addPin calls.
        OverlayItem pin = pins.get(index);
        // The toast shows only on a LocationMapView with balloons enabled and only for a pin with
        // a title.
        if (mapView instanceof LocationMapView && ((LocationMapView) mapView).isBalloonEnabled()
                && pin.getTitle() != null) {
            Toast.makeText(mapView.getContext(), pin.getTitle(), Toast.LENGTH_SHORT).show();
        }
        // Plain OverlayItem pins never reach the selection listener.
        if (selectionListener != null && pin instanceof EventPinItem) {
            selectionListener.onEventSelected(((EventPinItem) pin).getEvent());
        }
        // Every tap on a pin is consumed, so the map does not handle it as well.
        return true;
    }
}
