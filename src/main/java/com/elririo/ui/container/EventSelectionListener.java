/*
 * Callback that MapPinOverlay uses to report the Event behind a tapped pin.
 */
package com.elririo.ui.container;

import com.elririo.model.Event;

/** Hears which event pin was tapped on a map. */
public interface EventSelectionListener {

    void onEventSelected(Event event);
}
