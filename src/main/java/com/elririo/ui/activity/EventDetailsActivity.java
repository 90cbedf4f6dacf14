/*
 * Shows an event's details, either from an Event passed in the intent or loaded by id through
 * EventService, and lets the user refresh them. A load over visible content shows progress in the
 * title bar and keeps the content (refreshing is true). A first load shows the empty view's
 * spinner and swaps in the content when done. Service callbacks post runnables to the UI thread,
 * and request holds the single call in flight. onStop cancels it and onRestart reissues it through
 * loadPending. Tapping the location opens the map screen when the venue has coordinates.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.Event;
import com.elririo.model.Venue;
import com.elririo.services.EventService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.InlineBrowserLinkifier;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.text.DecimalFormat;

public class EventDetailsActivity extends BaseActivity implements View.OnClickListener, ServiceListener {

	private String eventId;
	Event event;
	private TitleBar titleBar;
	private EventService request;
	/**
	 * Decides how showContent and showLoadError end: title-bar progress versus the empty view.
	 */
	private boolean refreshing = false;
	/**
	 * Set only when onStop cancelled a live request, so onRestart knows to load again.
	 */
	private boolean loadPending = false;

	/**
	 * Runs as a refresh when content is visible: the title-bar spinner is shown and existing
	 * content stays visible. Otherwise the empty view's spinner is shown. Any
	 * earlier request is cancelled first, so only one load is ever running.
	 */
	final void startLoad() {
		refreshing = findViewById(ViewIds.event_detail).getVisibility() == View.VISIBLE;
		if (refreshing) {
			titleBar.showProgress();
		} else {
			findViewById(ViewIds.empty_spinner).setVisibility(View.VISIBLE);
		}

		if (request != null) {
			request.cancel();
			request = null;
		}

		if (this.event != null || StringUtils.isNotEmpty(eventId)) {

			request = ServiceFactory.getInstance().createEventService();

			request.setListener(this);

			// Unlike the first load in onCreate, this one is marked retryable; both fall back to
			// cached data on failure.
			request.setRetryable(true);
			request.setUseCacheOnFailure(true);
			if (event != null) {
				request.setEvent(event);
			} else {
				request.setEventId(eventId);
			}

			request.start();
		}
	}

	/**
	 * Inserts at index 0, so the badge becomes the first child of the header.
	 */
	private void addVipBadge() {
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(DrawableResources.vip_details);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(layoutParams);
		((LinearLayout) this.findViewById(ViewIds.event_detail_header)).addView(imageView, 0);
	}

	/**
	 * Requires a non-null event; the short description and its divider are always hidden.
	 */
	final void populateViews() {

		if (event.isVip()) {
			addVipBadge();
		}

		// Portrait
		LoaderImageView imgView = (LoaderImageView) findViewById(ViewIds.portrait);
		imgView.setImage(event.getPicture(), 0);

		// Title
		((TextView) findViewById(ViewIds.title)).setText(event.getName());

		// Name of event Creator
		TextView nameText = (TextView) findViewById(ViewIds.name);
		nameText.setText(" " + event.getHost());

		((TextView) findViewById(ViewIds.guest)).
				setText(StringUtils.format(getString(StringIds.howmany_guests),
						new Object[] { DecimalFormat.getInstance().format(event.getGuestCount()) }));

		TextView shortDescText = (TextView) findViewById(ViewIds.short_desc);
		shortDescText.setVisibility(View.GONE);
		findViewById(ViewIds.short_desc_div).setVisibility(View.GONE);

		// Date and Location
		bindLocation();

		// An empty description hides the whole detail section; otherwise links in the text become
		// tappable.
		if (StringUtils.isEmpty(event.getDescription())) {
			findViewById(ViewIds.detail).setVisibility(View.GONE);
		} else {
			TextView descText = (TextView) findViewById(ViewIds.description);
			descText.setText(event.getDescription());

			descText.setOnTouchListener(new TextColorTouchListener(this));
			InlineBrowserLinkifier.linkify(descText, this);
		}

	}

	/**
	 * Dates missing from the event show as blank text and are formatted in the event's own time
	 * zone.
	 */
	private void bindLocation() {

		// Format the start date
		String startDateText = "";
		if (event.getStartTime() != null) {
			startDateText = DateFormatter.format(event.getStartTime(), event.getTimeZone());
		}

		// Format the end date
		String endDateText = "";
		if (event.getEndTime() != null) {
			endDateText = DateFormatter.format(event.getEndTime(), event.getTimeZone());
		}

		View dateInfo = this.findViewById(ViewIds.eventInfo);
		View locationContainer = dateInfo.findViewById(ViewIds.locationSection);
		locationContainer.setOnClickListener(this);
		TextView startDateView = (TextView) dateInfo.findViewById(ViewIds.startDate);
		startDateView.setText(startDateText);
		TextView endDateView = (TextView) dateInfo.findViewById(ViewIds.endDate);
		endDateView.setText(endDateText);

		TextView locationText = (TextView) findViewById(ViewIds.location);
		Venue venue = event.getVenue();
		// With a venue, the go-to action is enabled only when both coordinates are numbers and
		// some text is found. Address text comes first, then the event's location string, then a
		// placeholder.
		if (venue != null) {

			boolean showGoTo = true;

			if (Double.isNaN(venue.getLatitude())
					|| Double.isNaN(venue.getLongitude())) {
				showGoTo = false;
			}

			String addressText = MessageUrlUtils.formatVenueAddress(venue);

			if (StringUtils.isNotEmpty(addressText)) {
				locationText.setText(addressText);
			} else if (StringUtils.isNotEmpty(event.getLocation())) {
				String locatioName = event.getLocation();
				locationText.setText(locatioName);
			} else {
				locationText.setText(StringIds.no_location_information);
				showGoTo = false;
			}

			locationContainer.setEnabled(showGoTo);
			locationContainer.findViewById(ViewIds.location_action_icon).
					setVisibility(!showGoTo ? View.GONE : View.VISIBLE);

		} else {
			locationContainer.setEnabled(false);
			locationContainer.findViewById(ViewIds.location_action_icon).setVisibility(View.GONE);

			if (StringUtils.isNotEmpty(event.getLocation())) {
				locationText.setText(event.getLocation());
			} else {
				locationText.setText(StringIds.no_location_information);
			}
		}

	}

	private void setupTitleBar() {
		// Display the advance title bar
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
		View titleBarView = this.findViewById(ViewIds.unify_title_bar);
		titleBar = new TitleBar(titleBarView);

		if (this.event != null) {
			titleBar.setTitle(event.getName());
		}

		titleBar.setBackListener(new EventDetailsCloseListener(this));

		titleBar.addActionButton(this, this.getString(StringIds.refresh),
				DrawableResources.refresh,
				new EventDetailsActionListener(this), 3,
				false);

	}

	/**
	 * A refresh only hides the title-bar progress, while a first load swaps the empty view for the
	 * content.
	 */
	final void showContent() {
		if (refreshing) {
			titleBar.hideProgress();
			refreshing = false;
		} else {
			findViewById(ViewIds.event_detail).setVisibility(View.VISIBLE);
			findViewById(ViewIds.empty_view).setVisibility(View.GONE);
		}

	}

	/**
	 * A failed refresh keeps the old content and shows a toast, while a failed first load puts the
	 * error text where the spinner was.
	 */
	final void showLoadError() {

		if (refreshing) {
			titleBar.hideProgress();
			refreshing = false;

			String toastText = getString(StringIds.load_event_detail_failed);
			Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();

		} else {
			findViewById(ViewIds.empty_spinner).setVisibility(View.GONE);
			TextView errorTextView = (TextView) findViewById(ViewIds.empty_text);
			errorTextView.setText(StringIds.load_event_detail_failed);
		}

	}

	@Override
	public void onRequestError(com.elririo.services.ServiceTask task, Exception e) {

		if (task instanceof EventService) {
			// Dropping the reference keeps startLoad and onStop from cancelling a task that has
			// already ended.
			request = null;
			runOnUiThread(new EventDetailsRefreshRunnable(EventDetailsActivity.this));
		}

	}

	@Override
	public void onRequestSuccess(com.elririo.services.ServiceTask task, Object result) {

		if (task instanceof EventService) {

			request = null;
			runOnUiThread(new EventLoadRunnable(EventDetailsActivity.this, result));
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Only the location row is handled, with the same coordinate test bindLocation uses to
		// enable it.
		if (id == ViewIds.locationSection) {

			boolean canShow = true;
			Venue venue = event.getVenue();

			if (venue == null || Double.isNaN(venue.getLatitude())
					|| Double.isNaN(venue.getLongitude())) {
				canShow = false;
			}

			if (canShow) {
				Intent intent = new Intent(EventDetailsActivity.this, EventDetailMapActivity.class);
				// The map screen reads the event back from the "event" extra.
				intent.putExtra("event", event);
				this.startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), StringIds.no_venue_info, Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.event);

		if (event == null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				event = (Event) bundle.getSerializable("event");
				eventId = bundle.getString("eventID");
			}
		}

		// Falls back to an "eventID" kept in the saved state.
		if (eventId == null) {
			String id = (savedInstanceState == null) ? null : savedInstanceState
					.getString("eventID");
			eventId = id;
		}

		// A passed event is shown at once, and the request below then refreshes it with title-bar
		// progress.
		if (event != null) {
			findViewById(ViewIds.event_detail).setVisibility(View.VISIBLE);
			findViewById(ViewIds.empty_view).setVisibility(View.GONE);
			populateViews();
		}

		setupTitleBar();

		// With neither an event nor an id, no request starts and the empty view stays.
		if (event != null || StringUtils.isNotEmpty(eventId)) {
			request = ServiceFactory.getInstance().createEventService();

			request.setListener(this);

			request.setUseCacheOnFailure(true);
			if (event != null) {
				refreshing = true;
				titleBar.showProgress();
				request.setEvent(event);
			} else {
				request.setEventId(eventId);
			}

			request.start();
		}
	}

	@Override
	protected void onStop() {

		// Cancels the pending load on stop. onCreate does not run again on restart, so onRestart
		// issues a new one through startLoad.
		if (request != null) {
			request.cancel();
			request = null;
			loadPending = true;

		}

		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads through startLoad, which picks the display mode from whether the content is
		// visible.
		if (loadPending) {
			loadPending = false;
			startLoad();
		}
	}

}
