/*
 * A map overlay item that also carries its Event, so a tap on the pin can report which event it
 * marks.
 */
package com.elririo.ui.container;

import com.elririo.model.Event;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/** Map pin of one event. */
public class EventPinItem extends OverlayItem {

    private final Event event;

    public EventPinItem(GeoPoint point, String title, String snippet, Event event) {
        super(point, title, snippet);
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
