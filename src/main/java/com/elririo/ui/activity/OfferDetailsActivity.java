/*
 * Shows one offer and drives its claim. onCreate builds the title bar, then initContent either
 * binds an offer passed in the intent at once or starts one of two load requests with this
 * activity as listener. Results come back through onRequestSuccess and onRequestError, which hand
 * off to runnables run on the UI thread. updateViews fills each section from the offer field, and
 * updateExpiry keeps at most one countdown posted on handler. claimOffer either delegates a paid
 * offer or runs one claim request behind a cancellable progress dialog, and onDestroy clears the
 * handler and cancels every request still held.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.elririo.model.Event;
import com.elririo.model.store.Offer;
import com.elririo.model.store.OfferType;
import com.elririo.services.BaseHttpTask;
import com.elririo.services.OfferPurchaseRequest;
import com.elririo.services.OfferRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EventMapView;
import com.elririo.ui.view.MultiImageSwipeView;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.InlineBrowserLinkifier;
import com.elririo.utils.MessageActionController;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.Date;

/**
 * Details of an offer: images, name, price, description, fine print, the event of a ticket offer
 * with its map, and a countdown in its last day. The claim button claims a free offer here
 * (OfferPurchaseRequest) and hands a paid one to {@link MessageActionController} (PayPal). The offer
 * comes as extra "offer", or is loaded from "offerID"/"pageID" or "productID" (or the deep link's
 * offerid/productid/pageid).
 */
public class OfferDetailsActivity extends BaseActivity implements View.OnClickListener, ServiceListener {
	/**
	 * The offer on display, null until it is passed in or loaded; updateViews, loadEventDetails,
	 * claimOffer and onClick all check it for null.
	 */
	Offer offer;
	View claimButton;
	View claimLayout;
	ProgressDialog claimDialog;
	/**
	 * At most one claim request is held, because claimOffer cancels the previous one before
	 * replacing it.
	 */
	OfferPurchaseRequest claimRequest;
	OfferRequest offerRequest;
	StoreItemService storeItemRequest;
	TextView countdownText;
	EventMapView eventMap;
	/**
	 * Once true, loadEventDetails starts no further EventLoadTask.
	 */
	boolean mapLoaded;
	/**
	 * Only while this is true does a result with request code 6 lead to a claim, and it is cleared
	 * on the first such result.
	 */
	boolean upgradeRequested;
	/**
	 * Created in onCreate and carries the countdown posts, which onDestroy drops all at once.
	 */
	protected Handler handler;
	protected LayoutInflater inflater;
	protected TitleBar titleBar;
	/**
	 * The one countdown currently posted, or null; updateExpiry removes it before posting a new
	 * one.
	 */
	private CountdownRunnable countdown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		inflater = getLayoutInflater();
		setContentView(LayoutIds.inbox_details_container);
		titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs after the title bar exists, since initContent sets its title and toggles its
		// progress.
		initContent();
	}

	/** Puts the offer layout in place and shows or loads the offer. */
	protected void initContent() {
		titleBar.setTitle(StringUtils.getString(StringIds.details));
		ViewGroup description = (ViewGroup) findViewById(ViewIds.details_description);
		// Cleared before inflating, so repeated initContent calls do not stack description
		// layouts.
		description.removeAllViews();
		description.addView(inflater.inflate(LayoutIds.inbox_offer_detail_description_large, description, false));
		claimButton = findViewById(ViewIds.purchase_button);
		claimLayout = findViewById(ViewIds.button_layout);
		countdownText = (TextView) findViewById(ViewIds.timeRemaining);
		claimButton.setOnClickListener(new OfferActionClickListener(this));

		Intent intent = getIntent();
		offer = (Offer) intent.getSerializableExtra("offer");
		// A passed offer needs no request: progress is hidden and the views and event section are
		// filled right away.
		if (offer != null) {
			showProgress(false);
			updateViews();
			loadEventDetails();
			return;
		}
		// Each id comes from the named extra or else the deep link query. offerID wins over
		// productID, and with neither the screen closes.
		String offerId = getParam(intent, "offerID", "offerid");
		String productId = getParam(intent, "productID", "productid");
		String pageId = getParam(intent, "pageID", "pageid");
		// The progress view replaces the details while a request runs.
		showProgress(true);
		if (StringUtils.isNotEmpty(offerId)) {
			offerRequest = ServiceFactory.getInstance().createOfferService();
			offerRequest.setOfferId(offerId);
			offerRequest.setPageId(pageId);
			((BaseHttpTask) offerRequest).setListener(this);
			offerRequest.start();
		} else if (StringUtils.isNotEmpty(productId)) {
			storeItemRequest = ServiceFactory.getInstance().createStoreItemService();
			storeItemRequest.setProductId(productId);
			storeItemRequest.setPageId(pageId);
			((BaseHttpTask) storeItemRequest).setListener(this);
			storeItemRequest.start();
		} else {
			// With no id to load from, the screen closes without showing anything.
			finish();
		}
	}

	/** An extra of the intent, else the deep link's query parameter. */
	static String getParam(Intent intent, String extra, String query) {
		// The extra wins even when the link also carries the parameter. The query is read only for
		// a null extra and a hierarchical URI, since getQueryParameter throws on opaque URIs such
		// as mailto: ones.
		String value = intent.getStringExtra(extra);
		Uri data = intent.getData();
		if (value == null && data != null && data.isHierarchical()) {
			value = data.getQueryParameter(query);
		}
		return value;
	}

	void showProgress(boolean show) {
		// Swaps the empty/progress view and the details, so exactly one of the two is visible.
		findViewById(ViewIds.empty_view).setVisibility(show ? View.VISIBLE : View.GONE);
		findViewById(ViewIds.details_description).setVisibility(show ? View.GONE : View.VISIBLE);
		if (show) {
			titleBar.showProgress();
		} else {
			titleBar.hideProgress();
		}
	}

	/** Binds the offer to the views. */
	void updateViews() {
		if (offer == null) {
			return;
		}
		// The store name is preferred as the title, and a blank one falls back to the offer name.
		titleBar.setTitle(StringUtils.isNotBlank(offer.getStoreName()) ? offer.getStoreName() : offer.getName());
		MultiImageSwipeView images = (MultiImageSwipeView) findViewById(ViewIds.image_swipe_view);
		// Without image sources, the swipe view keeps whatever it already showed.
		if (offer.getImageSources() != null) {
			images.setImages(offer.getImageSources());
		}
		((TextView) findViewById(ViewIds.name)).setText(offer.getName());
		((TextView) findViewById(ViewIds.price)).setText(offer.getPriceValue() > 0
				? PriceFormatter.format(offer.getPriceValue()) : StringUtils.getString(StringIds.free));

		TextView description = (TextView) findViewById(ViewIds.description);
		// A blank description becomes an empty string, so Html.fromHtml never receives null.
		description.setText(Html.fromHtml(StringUtils.isNotBlank(offer.getDescription()) ? offer.getDescription() : ""));
		InlineBrowserLinkifier.linkify(description, this);
		View moreButton = findViewById(ViewIds.more_information);
		ViewTreeObserver observer = description.getViewTreeObserver();
		// The listener is added only to a live observer, since adding to a dead one throws.
		// EllipsisLayoutListener then decides on the more-information button after layout.
		if (observer.isAlive()) {
			observer.addOnGlobalLayoutListener(new EllipsisLayoutListener(this, description, moreButton));
		}

		TextView finePrint = (TextView) findViewById(ViewIds.fine_print);
		// With no fine print, the whole section is hidden rather than left empty.
		if (StringUtils.isNotBlank(offer.getFinePrint())) {
			finePrint.setText(Html.fromHtml(offer.getFinePrint()));
			InlineBrowserLinkifier.linkify(finePrint, this);
			findViewById(ViewIds.finePrintSection).setVisibility(View.VISIBLE);
		} else {
			findViewById(ViewIds.finePrintSection).setVisibility(View.GONE);
		}

		// The label is set only when the button is a TextView. A price above zero reads buy now;
		// zero or less reads claim now.
		if (claimButton instanceof TextView) {
			((TextView) claimButton).setText(offer.getPriceValue() > 0 ? StringIds.buy_now : StringIds.claim_now);
		}
		claimLayout.setVisibility(View.VISIBLE);
		claimButton.setVisibility(View.VISIBLE);
		// Claiming is enabled only if the network is reported connected at bind time.
		setClaimEnabled(AppStateManager.getInstance().isNetworkConnected());
		updateExpiry(offer.getEndDate());
	}

	/** Shows the end date; within its last day a countdown runs (CountdownRunnable). */
	protected void updateExpiry(Date end) {
		// Any earlier countdown is removed, so repeated calls never leave two running on the
		// handler.
		if (countdown != null) {
			handler.removeCallbacks(countdown);
			countdown = null;
		}
		TextView expire = (TextView) findViewById(ViewIds.expire);
		// No end date hides the whole time-remaining section.
		if (end == null) {
			findViewById(ViewIds.timeRemainingSection).setVisibility(View.GONE);
			return;
		}
		findViewById(ViewIds.timeRemainingSection).setVisibility(View.VISIBLE);
		expire.setText(StringIds.expires_on);
		countdownText.setText(DateFormatter.formatDate(end, false));
		// Milliseconds until the end by wall clock. The value is negative once the offer has
		// expired, which also passes the check below.
		long left = end.getTime() - System.currentTimeMillis();
		// Within a day, the wall-clock gap is moved onto the uptime clock: 3 hours left gives a
		// target of uptimeMillis() + 10,800,000, a base that wall-clock changes do not shift.
		if (left < 24L * 60 * 60 * 1000) {
			countdown = new CountdownRunnable(this, SystemClock.uptimeMillis() + left);
			handler.post(countdown);
		}
	}

	/** Shows the offer's event and, when the venue can be placed, its map (EventLoadTask). */
	void loadEventDetails() {
		View eventInfo = findViewById(ViewIds.eventInfo);
		// Only ticket offers with an event get this section; all others hide it.
		if (offer == null || offer.getOfferType() != OfferType.Ticket || offer.getEvent() == null) {
			eventInfo.setVisibility(View.GONE);
			return;
		}
		eventInfo.setVisibility(View.VISIBLE);
		findViewById(ViewIds.locationSection).setOnClickListener(this);
		((TextView) findViewById(ViewIds.location)).setText(StringIds.loading);
		if (!mapLoaded) {
			new EventLoadTask(this).execute(new Offer[] {offer});
		}
	}

	void setClaimEnabled(boolean enabled) {
		// claimButton is null before initContent, so this does nothing then.
		if (claimButton != null) {
			claimButton.setEnabled(enabled);
		}
	}

	/** A paid offer goes to the PayPal screen; a free one is claimed here. */
	void claimOffer() {
		if (offer == null) {
			return;
		}
		// Any positive price goes to MessageActionController; no request of its own is started
		// here.
		if (offer.getPriceValue() > 0) {
			MessageActionController.getInstance().openOffer(this, offer, null);
			return;
		}
		if (claimRequest != null) {
			claimRequest.cancel();
		}
		claimRequest = ServiceFactory.getInstance().createOfferPurchaseRequest();
		claimRequest.setOffer(offer);
		// A free claim always takes one unit.
		claimRequest.setQuantity(1);
		((BaseHttpTask) claimRequest).setListener(this);
		// Indeterminate and cancellable; its cancel listener receives this activity.
		claimDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.claiming_coupon), true, true);
		claimDialog.setOnCancelListener(new OfferDialogCancelListener(this));
		claimRequest.start();
	}

	/** Opens the map screen of an event. */
	protected void showEventLocation(Event event) {
		Intent intent = new Intent(this, EventDetailMapActivity.class);
		intent.putExtra("event", event);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.more_information) {
			TextView description = (TextView) findViewById(ViewIds.description);
			// Lifting the line limit and ellipsis shows the full description, and the button is
			// then hidden for good.
			description.setMaxLines(Integer.MAX_VALUE);
			description.setEllipsize(null);
			v.setVisibility(View.GONE);
		} else if (v.getId() == ViewIds.locationSection && offer != null && offer.getEvent() != null) {
			showEventLocation(offer.getEvent());
		}
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// The load and claim requests all report here. The runnable gets the task so it can tell
		// them apart, and it runs on the UI thread.
		runOnUiThread(new OfferLoadFailedRunnable(this, task));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		// Result handling moves to the UI thread together with the task that produced the result.
		runOnUiThread(new OfferLoadedRunnable(this, task, result));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 6: the upgrade asked for by OfferActionClickListener; others: the PayPal/claim screens.
		if (requestCode == 6 && upgradeRequested) {
			upgradeRequested = false;
			// A claim follows only when the upgrade screen returned OK and the user is now
			// verified.
			if (resultCode == RESULT_OK && AppStateManager.getInstance().getUserInfo().isVerified()) {
				claimOffer();
			}
		} else {
			// Every other request code, and code 6 without a pending upgrade, goes to
			// MessageActionController with the current offer, which may be null.
			MessageActionController.getInstance().handleOfferResult(offer, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the countdown and any other posts, so nothing runs against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		// Every request still referenced is cancelled, whichever of the three was started.
		if (offerRequest != null) {
			offerRequest.cancel();
		}
		if (storeItemRequest != null) {
			storeItemRequest.cancel();
		}
		if (claimRequest != null) {
			claimRequest.cancel();
		}
		super.onDestroy();
	}
}
