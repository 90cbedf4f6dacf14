/*
 * Map view that pins one event's venue and frames the map around it. showEvent first clears
 * earlier overlays and bounds. It then adds a pin for each event whose venue has a usable
 * position, widening a latitude and longitude box as it goes, and finally adds the overlay and
 * zooms to the box. The bounds and event count are fields shared by these steps, so resetBounds
 * has to run before markers are added.
 */
package com.elririo.ui.view;

import android.content.Context;

import com.elririo.model.Event;
import com.elririo.model.Venue;
import com.elririo.ui.container.EventPinItem;
import com.elririo.ui.container.MapPinOverlay;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

public class EventMapView extends LocationMapView {

     private MapController mapController;

     /**
      * Zoom level used when there are no points or only one.
      */
     private int zoomLevel = 14;
     /**
      * The bounds start inverted, with each max at the lowest possible value and each min at the
      * highest, so the first pin replaces all four.
      */
     private double maxLatitude = -90.0;
     private double minLatitude = 90.0;
     private double maxLongitude = -180.0;
     private double minLongitude = 180.0;
     private int eventCount = 0;

     public EventMapView(Context context) {
          super(context, null);
     }

     /**
      * Does nothing when the overlay is null or holds no pins. The degree bounds are multiplied by
      * 1E6 into the microdegree ints that GeoPoint takes, and the cast drops the fraction.
      */
     private void showOverlay(MapPinOverlay overlay) {
          if (overlay != null && overlay.size() > 0) {
               addOverlay((Overlay) overlay);
               zoomToRegion(
                         (int) (maxLatitude * 1E6),
                         (int) (minLatitude * 1E6),
                         (int) (maxLongitude * 1E6),
                         (int) (minLongitude * 1E6),
                         eventCount);
          }
     }

     /**
      * An event with no venue, or with a NaN latitude or longitude, gets no pin and is not
      * counted.
      */
     private void addEventMarkers(List<Event> events, MapPinOverlay overlay) {
          if (events != null && events.size() > 0) {
               for (Event event : events) {
                    Venue venue = event.getVenue();
                    if (venue != null) {
                         double latitude = venue.getLatitude();
                         double longitude = venue.getLongitude();
                         if (!Double.isNaN(latitude)
                                   && !Double.isNaN(longitude)) {
                              GeoPoint point = new GeoPoint(
                                        (int) (latitude * 1.0E6),
                                        (int) (longitude * 1.0E6));
                              maxLatitude = (maxLatitude > latitude) ?  maxLatitude : latitude;
                              minLatitude = (minLatitude < latitude) ?  minLatitude : latitude;
                              maxLongitude = (maxLongitude > longitude) ?  maxLongitude : longitude;
                              minLongitude = (minLongitude < longitude) ?  minLongitude : longitude;
                              overlay.addPin(new EventPinItem(point, event.getName(), event.getDescription(), event));
                              eventCount++;
                         }
                    }
               }
          }
     }

     private void resetBounds() {
          maxLatitude = -90.0;
          minLatitude = 90.0;
          maxLongitude = -180.0;
          minLongitude = 180.0;
          eventCount = 0;
          clearOverlays();
     }

     /**
      * The bounds are in microdegrees. With zero points it keeps the current center and sets the
      * default zoom. With several points that span an area it fits the span and centers on its
      * midpoint; for example, north 41000000 and south 40000000 give a span of 1000000 and a
      * center latitude of 40500000. With one point, or all points at the same spot, it centers
      * there at the default zoom.
      */
     public void zoomToRegion(int northLat, int southLat, int eastLon,
               int westLon, int numPoints) {
          mapController = getController();
          if (numPoints == 0) {
               mapController.setZoom(zoomLevel);
          } else if (numPoints != 1 && (northLat != southLat || eastLon != westLon)) {
               int lat = northLat - southLat;
               int lon = eastLon - westLon;

               mapController.zoomToSpan(lat, lon);

               // seek point at center and set that point to be the center
               // point on the map
               GeoPoint center = new GeoPoint((northLat + southLat) / 2,
                         (eastLon + westLon) / 2);
               mapController.setCenter(center);

          } else {
               GeoPoint center = new GeoPoint(northLat, eastLon);
               mapController.setCenter(center);
               mapController.setZoom(zoomLevel);
          }
     }

     /**
      * With a single event, eventCount ends at most 1. When the pin is added, zoomToRegion takes
      * the one-point branch and centers on the venue.
      */
     public void showEvent(Event event, MapPinOverlay overlay) {
          resetBounds();
          List<Event> events = new ArrayList<Event>();
          events.add(event);
          addEventMarkers(events, overlay);
          showOverlay(overlay);
     }

}
