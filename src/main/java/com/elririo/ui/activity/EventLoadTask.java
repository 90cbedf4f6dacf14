/*
 * Loads an offer's event in the background and fills in the location part of the offer details
 * screen. doInBackground geocodes the first offer's venue and returns that offer's event.
 * onPostExecute runs on the UI thread: it writes the location text, enables or disables the
 * location section, and shows the event map through MessageUrlUtils. The returned map is stored
 * back on the activity, and the previous map is passed in.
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

class EventLoadTask extends AsyncTask {

	OfferDetailsActivity activity;
	EventLoadTask(OfferDetailsActivity activity)
	{
		this.activity = activity;
	}
	
	protected Event loadEvent(Offer... offers) 
    {
        Offer offer = offers[0];
        offer.geocodeVenue();
        Event event = offer.getEvent();
        return event;
    }

    protected void showEvent(Event result) 
    {
    	
        super.onPostExecute( result);    	
        Event event = result;
        // showMap records whether a location text was set. The location section is enabled only
        // when showMap is true and both venue coordinates are numbers. So an address with a NaN
        // latitude shows text but leaves the section disabled.
        boolean showMap = false;
        Venue venue = event.getVenue();
        String location = MessageUrlUtils.formatVenueAddress(venue);
        // The formatted venue address takes precedence over the event's own location string. When
        // both are empty, the map view is hidden and showMap stays false.
        if (StringUtils.isNotEmpty(location)) {
        	((TextView)activity.findViewById(ViewIds.location)).setText(location);
        	showMap = true;
        }
        else if (StringUtils.isNotEmpty(event.getLocation())) {
        	((TextView)activity.findViewById(ViewIds.location)).setText(event.getLocation());
        	showMap = true;
        }
        else {
            activity.findViewById(ViewIds.event_map).setVisibility(View.GONE);
        }
        		
        // Enable map section if we've got what it takes to display a map.
        if (Double.isNaN(venue.getLatitude())
                || Double.isNaN(venue.getLongitude()) || !showMap)
            activity.findViewById(ViewIds.locationSection).setEnabled(false);
        else
            activity.findViewById(ViewIds.locationSection).setEnabled(true);

        // load event map.
        ViewGroup mapContainer = (ViewGroup) activity.findViewById(ViewIds.map_container);
        
        activity.eventMap = MessageUrlUtils.showEventMap(event, activity, mapContainer, activity.eventMap);
        
        // mapLoaded is set only when a map came back; this code never resets it to false.
        if (activity.eventMap != null)
            activity.mapLoaded = true;
    }

	@Override
	protected Object doInBackground(Object[] params) {
		return loadEvent((Offer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showEvent((Event) result);
	}
}
