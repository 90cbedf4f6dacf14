/*
 * Loads an offer's event off the UI thread and then fills the ticket gift details screen.
 * doInBackground takes the first execute argument as an Offer, and onPostExecute hands the
 * resulting Event to showEvent. showEvent enables or disables the location section, writes the
 * venue address when needed and passes the map container to MessageUrlUtils.showEventMap. The task
 * must be executed with an Offer as its first argument. It writes its outcome into the activity's
 * mapController and mapShown fields.
 */
package com.elririo.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.model.Event;
import com.elririo.model.Venue;
import com.elririo.model.store.Offer;
import com.elririo.ui.ViewIds;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.StringUtils;

/**
 * Reads the event from the first offer in the background, then sets up the location section and
 * map on the UI thread.
 */
class TicketEventLoadTask extends AsyncTask {
   final TicketGiftDetailsActivity activity;

   TicketEventLoadTask(TicketGiftDetailsActivity activity) {
      this.activity = activity;
   }

   /**
    * Only the first offer is read; any further arguments are ignored.
    */
   protected Event loadEvent(Offer... offers) {
      Offer offer = offers[0];
      offer.getOfferID();
      return offer.getEvent();
   }

   protected void showEvent(Event event) {
      super.onPostExecute(event);
      // Example: latitude 48.1 with a NaN longitude takes the else branch, so the section is
      // disabled even though one coordinate is set.
      Venue venue = event.getVenue();
      // Location counts as usable only when both coordinates are numbers. A NaN in either one
      // disables the section.
      if(!Double.isNaN(venue.getLatitude()) && !Double.isNaN(venue.getLongitude())) {
         this.activity.findViewById(ViewIds.locationSection).setEnabled(true);
         // The venue address is written only when the event has no address of its own.
         if(StringUtils.isEmpty(event.getLocation())) {
            ((TextView)this.activity.findViewById(ViewIds.location)).setText(MessageUrlUtils.formatVenueAddress(venue));
         }
      } else {
         this.activity.findViewById(ViewIds.locationSection).setEnabled(false);
         if(StringUtils.isEmpty(event.getLocation())) {
            // With no coordinates and no address, the map area is taken out of the layout.
            this.activity.findViewById(ViewIds.event_map).setVisibility(View.GONE);
         }
      }

      TicketGiftDetailsActivity detailsActivity = this.activity;
      // Runs in every case, even after the map area was set to GONE. The previous controller is
      // passed in, and the returned one, possibly null, replaces it.
      this.activity.mapController = MessageUrlUtils.showEventMap(event, detailsActivity, (ViewGroup)this.activity.findViewById(ViewIds.map_container), this.activity.mapController);
      // mapShown is set only when a controller came back. It is never cleared here.
      if(this.activity.mapController != null) {
         this.activity.mapShown = true;
      }

   }

   protected Object doInBackground(Object[] params) {
      // Raw AsyncTask: params[0] must be an Offer, or the cast fails on the background thread.
      return this.loadEvent((Offer) params[0]);
   }

   protected void onPostExecute(Object result) {
      this.showEvent((Event)result);
   }
}
