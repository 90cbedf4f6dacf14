/*
 * Owns two requests: contentRequest reloads the wallet item and replaces order on success, and
 * archiveRequest flips the card's archive state. Both report through the ServiceListener methods,
 * which clear their field and post result runnables to the UI thread. The progress dialog in
 * loader is shown for first-page loads and for archiving. A Timer started in onResume and stopped
 * in onPause fires ResultRefreshTimerTask every minute. reloadPage rebinds both faces of the card
 * from order each time, and backShown picks the face that is visible.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elririo.model.store.Order;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.WalletItemArchiveRequest;
import com.elririo.services.WalletItemService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.util.Timer;

/**
 * Details of a linked gift card (extra "order"; "is_archived" when opened from the archive): the
 * card front (image, nickname, balance) and, after a tap, its back (number, PIN). The balance is
 * refreshed every minute while the screen is shown and on the sync button; the action button
 * archives or un-archives the card after a confirmation.
 */
public class LinkGiftCardResultActivity extends BaseActivity implements ServiceListener {
	/** Wallet item id of the card, returned in "removed item in the list" after an archive change. */
	String itemId;
	/**
	 * Progress dialog shared by content loads and archive requests. It is created in onCreate, so
	 * it is null if the screen closed for lack of an order.
	 */
	ProgressDialog loader;
	/**
	 * True when opened from the archive; the button then un-archives, and confirmOrder sends
	 * archive false.
	 */
	boolean unarchive;
	private Order order;
	private WalletItemService contentRequest;
	private WalletItemArchiveRequest archiveRequest;
	/**
	 * Whether the latest content load was a first-page load. On failure the callbacks use it to
	 * choose between closing the screen and only hiding progress.
	 */
	private boolean contentFirstPage;
	/**
	 * false shows the front; true shows the back with number and PIN.
	 */
	private boolean backShown;
	/**
	 * Non-null only between onResume and onPause.
	 */
	private Timer refreshTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_gift_card_details);
		order = (Order) getIntent().getSerializableExtra("order");
		unarchive = getIntent().getBooleanExtra("is_archived", false);
		// An order is required; without it nothing else is set up, loader included.
		if (order == null) {
			finish();
			return;
		}
		itemId = order.getUserWalletId();
		loader = new ProgressDialog(this);
		loader.setMessage(StringUtils.getString(StringIds.refreshing_content));
		// Cancelable, so back dismisses the dialog; no cancel listener is set, so the request
		// keeps running.
		loader.setCancelable(true);

		TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.my_gift_card));
		titleBar.setBackListener(new ResultBackPressClickListener(this));
		titleBar.addButton(this, StringUtils.getString(StringIds.refresh), DrawableResources.refresh, new ResultSyncClickListener(this), 3, false);

		TextView actionButton = (TextView) findViewById(ViewIds.action_button);
		actionButton.setText(unarchive ? StringIds.un_archive : StringIds.archive);
		actionButton.setOnClickListener(new ResultBackClickListener(this));
		findViewById(ViewIds.gift_card_last_update).setOnClickListener(new ResultReloadClickListener(this));
		// Both faces share one listener, so a tap on either flips to the other and rebinds.
		View.OnClickListener flip = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backShown = !backShown;
				reloadPage();
			}
		};
		findViewById(ViewIds.gift_card_view).setOnClickListener(flip);
		findViewById(ViewIds.gift_card_details).setOnClickListener(flip);
		// Shows the order from the intent at once, without a server load.
		loadFirstPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new Timer is made on each resume because a cancelled Timer cannot be scheduled again.
		refreshTimer = new Timer();
		// First run after 60000 ms, then every 60000 ms, on the Timer's own thread rather than the
		// UI thread.
		refreshTimer.schedule(new ResultRefreshTimerTask(this), 60000L, 60000L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the refreshes while the screen is hidden.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/** Shows the card front. */
	void loadFirstPage() {
		backShown = false;
		reloadPage();
	}

	/** Binds the current card data to the page shown (front or back). */
	void reloadPage() {
		// Exactly one face is visible: backShown true hides the front view and shows the details.
		findViewById(ViewIds.gift_card_view).setVisibility(backShown ? View.GONE : View.VISIBLE);
		findViewById(ViewIds.gift_card_details).setVisibility(backShown ? View.VISIBLE : View.GONE);
		LoaderImageView image = (LoaderImageView) findViewById(ViewIds.gift_card_image);
		image.setDefaultImageResource(DrawableResources.giftcard_default);
		image.setImage(order.getImageUrl(), 0);
		((TextView) findViewById(ViewIds.gift_card_nickname)).setText(StringUtils.isNotEmpty(order.getNickname())
				? order.getNickname() : StringUtils.getString(StringIds.my_gift_card));
		((TextView) findViewById(ViewIds.gift_card_balance)).setText(PriceFormatter.format(order.getBalance()));
		((TextView) findViewById(ViewIds.gift_card_number)).setText(StringUtils.emptyIfNull(order.getCardNumber()));
		((TextView) findViewById(ViewIds.gift_card_pin)).setText(StringUtils.emptyIfNull(order.getPin()));
		((TextView) findViewById(ViewIds.gift_card_last_update)).setText(order.getUpdateTime() != null
				? StringUtils.getString(StringIds.last_updated) + " " + DateFormatter.format(order.getUpdateTime()) : "");
	}

	/** Loads the card again; a failure closes the screen (ResultFailedContentRunnable). */
	void loadContent(String id) {
		// Unlike fetchUserProductAndContent, the caller supplies the id instead of itemId.
		fetch(id, false, true);
	}

	/** Reloads the card's balance from the server, the first page after a manual sync. */
	void fetchUserProductAndContent(boolean forceRefresh, boolean firstPage) {
		// Always uses itemId, which is taken from the intent's order and is not updated when order
		// is replaced.
		fetch(itemId, forceRefresh, firstPage);
	}

	private void fetch(String id, boolean forceRefresh, boolean firstPage) {
		// One content load at a time. Replacing it also replaces contentFirstPage, so the
		// callbacks act on the newest load's flag.
		if (contentRequest != null) {
			contentRequest.cancel();
		}
		// Background refreshes, where firstPage is false, show no dialog.
		if (firstPage) {
			loader.show();
		}
		// Set before the request starts, so the flag is in place when a callback reads it.
		contentFirstPage = firstPage;
		contentRequest = ServiceFactory.getInstance().createWalletItemService();
		contentRequest.setWalletItemId(id);
		contentRequest.setForceRefresh(forceRefresh);
		contentRequest.setListener(this);
		contentRequest.start();
	}

	/** The action button: asks before archiving or un-archiving the card. */
	void onActionButtonClick() {
		// The question names the card through order.getName(), and the positive button confirms
		// with that same order.
		new AlertDialog.Builder(this)
				.setMessage(StringUtils.format(StringUtils.getString(unarchive ? StringIds.want_to_un_archive_item_
						: StringIds.want_to_archive_item_), order.getName()))
				.setPositiveButton(StringIds.yes, new ResultOrderConfirmListener(this, order))
				.setNegativeButton(StringIds.no, new ResultDismissClickListener(this)).show();
	}

	void confirmOrder(Order target) {
		if (archiveRequest != null) {
			archiveRequest.cancel();
		}
		archiveRequest = ServiceFactory.getInstance().createWalletItemArchiveService();
		archiveRequest.setOrder(target);
		// archive is the inverse of unarchive, so a card opened from the archive is restored.
		archiveRequest.setArchive(!unarchive);
		archiveRequest.setListener(this);
		// The progress dialog covers the archive request until the hide runnable runs.
		loader.show();
		archiveRequest.start();
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// Archive and content requests share this listener and are told apart by their task type.
		if (task instanceof WalletItemArchiveRequest) {
			archiveRequest = null;
			// Progress is hidden before the failure message; runnables posted this way run in the
			// order they were posted.
			runOnUiThread(new ResultHideProgressRunnable(this));
			runOnUiThread(new ResultArchiveFailRunnable(this));
		} else if (task instanceof WalletItemService) {
			contentRequest = null;
			// A failed background refresh keeps the card shown; a requested load closes the screen.
			runOnUiThread(contentFirstPage ? new ResultFailedContentRunnable(this) : new ResultHideProgressRunnable(this));
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask task, final Object result) {
		if (task instanceof WalletItemArchiveRequest) {
			archiveRequest = null;
			runOnUiThread(new ResultHideProgressRunnable(this));
			runOnUiThread(new ResultArchiveSuccessRunnable(this));
		} else if (task instanceof WalletItemService) {
			contentRequest = null;
			// Any other result keeps the card that was shown before the request.
			if (result instanceof Order) {
				order = (Order) result;
			}
			// The first-page flag is passed along so the runnable knows what kind of load
			// finished.
			runOnUiThread(new ResultProgressRunnable(this, contentFirstPage));
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels a running content load, and the dialog is dismissed so it does not outlive the
		// window.
		if (contentRequest != null) {
			contentRequest.cancel();
		}
		// loader is null when onCreate returned early without an order.
		if (loader != null) {
			loader.dismiss();
		}
		super.onDestroy();
	}
}
