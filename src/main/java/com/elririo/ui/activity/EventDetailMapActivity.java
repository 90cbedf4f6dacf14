/*
 * Shows one event's venue as a pin on a full-screen map, with pin selection handled by a listener,
 * and can hand the venue to a maps app for directions. The event comes from the intent in
 * onCreate, and the map is rebuilt on every onResume and released on every onPause.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elririo.model.Event;
import com.elririo.model.Venue;
import com.elririo.ui.AnimationIds;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.MapPinOverlay;
import com.elririo.ui.view.EventMapView;
import com.elririo.utils.TitleBar;

import java.util.List;

public class EventDetailMapActivity extends BaseMapActivity {

	protected Event event;
	private EventMapView mapView;
	private TitleBar titleBar;

	/**
	 * Builds a fresh overlay on each call, because onResume calls this every time.
	 */
	private void showMap() {

		Drawable mapPin = this.getResources().getDrawable(DrawableResources.map_pin_selector);
		MapPinOverlay overlay = new MapPinOverlay(mapPin, mapView);
		overlay.setSelectionListener(new EventMapSelectionListener(this));

		mapView.showEvent(event, overlay);

	}

	/**
	 * Closes the screen instead when there is no venue or either coordinate is NaN.
	 */
	protected void openDirections() {

		Venue venue = null;
		if (event != null) {
			venue = event.getVenue();
		}

		if (venue == null || Double.isNaN(venue.getLatitude())
				|| Double.isNaN(venue.getLongitude())) {
			closeActivity();
			return;
		}

		// The start address is left empty and the destination is the coordinates, e.g. 40.5 and
		// -3.7 give daddr=40.5,-3.7.
		String uri = String.format("http://maps.google.com/maps?saddr=&daddr=%1$s,%2$s",
				venue.getLatitude(), venue.getLongitude());

		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW,
				Uri.parse(uri));

		// The intent is started only if some activity can handle it; otherwise the screen closes.
		List<ResolveInfo> infos = this.getPackageManager().queryIntentActivities(intent, 0);

		if (infos != null && infos.size() > 0) {
			this.startActivity(intent);
		} else {
			closeActivity();
		}

	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	protected void closeActivity() {
		finish();
		overridePendingTransition(AnimationIds.activity_slide_in_right,
				AnimationIds.activity_slide_out_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		Bundle args = getIntent().getExtras();
		// The map shows whatever Event was passed in the "event" extra.
		event = (Event) args.get("event");

		mapView = new EventMapView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mapView.setLayoutParams(layoutParams);

		setContentView(mapView);
		mapView.setStreetView(true);
		// setFeatureInt must follow setContentView, after FEATURE_CUSTOM_TITLE was requested.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
		View titleBarView = this.findViewById(ViewIds.unify_title_bar);
		titleBar = new TitleBar(titleBarView);
		titleBar.setTitle(getString(StringIds.event_location));
		titleBar.setBackListener(new EventMapCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		showMap();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Map resources are freed on every pause; onResume shows the map again.
		mapView.releaseResources();
	}
}
