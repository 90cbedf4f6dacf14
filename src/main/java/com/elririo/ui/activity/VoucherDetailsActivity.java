/*
 * Shows one wallet item on the ticket layout and runs its server requests. loadFromIntent builds
 * the title bar and either binds the passed Order or fetches it by id. bindItem fills the text
 * views, builds the faces through populate and starts the pin refresh and the link prefetch. Every
 * request reports to this activity as its ServiceListener. The callbacks move to the UI thread and
 * tell the requests apart by comparing the task with the stored request fields or by its type.
 * progressDialog and the request fields are shared by the share, archive and load flows, and
 * onDestroy cancels the pending item, template and pin requests.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.services.HtmlTemplateService;
import com.elririo.services.PincodeVerifyService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UrlService;
import com.elririo.services.WalletItemArchiveRequest;
import com.elririo.services.WalletItemService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.ui.view.PincodeView;
import com.elririo.ui.view.TicketSightKeyView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.ShareUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a wallet item (ticket, voucher, NS offer) on the ticket layout: its faces (image; for a
 * ticket its pin code, loaded by PincodeVerifyService, and the sight key), name, store, codes,
 * quantity and expiry. The item comes as extra "order" (with "is_archived") or is loaded by "ticketID". It can
 * be archived (after a confirmation) or un-archived, gifted to friends, and shared by SMS (short
 * link) or e-mail (offer template). An archive change returns the item in "removed item in the
 * list".
 */
public class VoucherDetailsActivity extends BaseTicketActivity implements ServiceListener {
	/**
	 * Null until the intent supplies it or the load by ticketID succeeds; handleActionClick
	 * returns early while it is null.
	 */
	Order item;
	/**
	 * Also decides the title bar button, whether gifting is offered and which success toast
	 * follows an archive change; true means the button un-archives.
	 */
	boolean archived;
	/**
	 * The wait dialog of the current SMS, e-mail or archive request; dismissProgress closes it and
	 * sets it to null.
	 */
	ProgressDialog progressDialog;
	HtmlTemplateService templateRequest;
	/**
	 * Each request field is compared by identity in the callbacks and set to null once its answer
	 * is handled.
	 */
	private WalletItemService itemRequest;
	private WalletItemArchiveRequest archiveRequest;
	private PincodeVerifyService pincodeRequest;
	/** The ticket's pin code: the item's own until the server gives the current one. */
	private String pinCode;
	private TitleBar titleBar;

	@Override
	protected void setLayout() {
		setContentView(LayoutIds.voucher_details);
	}

	@Override
	protected void loadFromIntent() {
		// The title starts as the vouchers text, and bindItem replaces it with the store name.
		titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.vouchers));
		titleBar.setBackListener(new VoucherBackClickListener(this));
		findViewById(ViewIds.share_action).setOnClickListener(new VoucherDetailsClickListener(this));

		item = (Order) getIntent().getSerializableExtra("order");
		archived = getIntent().getBooleanExtra("is_archived", false);
		// An archived item gets the un-archive button, any other item the archive button.
		if (archived) {
			titleBar.addButton(this, StringUtils.getString(StringIds.un_archive), 0, new VoucherPrimaryActionListener(this), 3, false);
		} else {
			titleBar.addButton(this, StringUtils.getString(StringIds.archive), 0, new VoucherSecondaryActionListener(this), 3, false);
		}
		// A passed Order is bound at once. Otherwise the item is fetched by the ticketID extra; a
		// missing or empty id closes the screen, and the return keeps the request from starting.
		if (item != null) {
			bindItem();
		} else {
			String ticketId = getIntent().getStringExtra("ticketID");
			if (StringUtils.isEmpty(ticketId)) {
				finish();
				return;
			}
			// The title bar progress stays until either callback for the item request hides it.
			titleBar.showProgress();
			itemRequest = ServiceFactory.getInstance().createWalletItemService();
			itemRequest.setWalletItemId(ticketId);
			itemRequest.setListener(this);
			itemRequest.start();
		}
	}

	private void bindItem() {
		titleBar.setTitle(StringUtils.emptyIfNull(item.getStoreName()));
		// The item's own pin is stored before populate so the first faces use it; the server's
		// answer is compared with it later.
		pinCode = item.getPinCode();
		populate();
		// Only a Ticket that already has a pin code asks for the current one; e.g. a voucher with
		// a pin code sends no request.
		if (item.getType() == WalletItemType.Ticket && StringUtils.isNotEmpty(pinCode)) {
			pincodeRequest = ServiceFactory.getInstance().createPincodeVerifyService();
			pincodeRequest.setObjectId(item.getTicketID());
			pincodeRequest.setListener(this);
			pincodeRequest.start();
		}
		((TextView) findViewById(ViewIds.voucher_name)).setText(item.getName());
		((TextView) findViewById(ViewIds.voucher_provider)).setText(StringUtils.emptyIfNull(item.getStoreName()));
		((TextView) findViewById(ViewIds.details)).setText(StringUtils.emptyIfNull(item.getDetail()));
		((TextView) findViewById(ViewIds.available_quantity)).setText(
				StringUtils.format(StringUtils.getString(StringIds.quantity_x), item.getAvailableQuantity()));
		TextView expiration = (TextView) findViewById(ViewIds.expiration);
		// No expiry date hides the field, and an expired item shows the expired text. Otherwise
		// the field shows the expires-on text followed by the formatted date.
		if (item.getExpireDate() != null) {
			expiration.setText(item.isExpired() ? StringUtils.getString(StringIds.expired)
					: StringUtils.getString(StringIds.expires_on) + " " + DateFormatter.formatDate(item.getExpireDate(), true));
		} else {
			expiration.setVisibility(View.GONE);
		}
		// The shown code is the first non-empty one of coupon code, static 8 code and barcode.
		// With an empty coupon code and a set static 8 code, the barcode is not shown.
		String code = StringUtils.isNotEmpty(item.getCouponCode()) ? item.getCouponCode()
				: StringUtils.isNotEmpty(item.getStatic8Code()) ? item.getStatic8Code() : item.getBarcode();
		((TextView) findViewById(ViewIds.coupon_code)).setText(StringUtils.emptyIfNull(code));
		// Shortens the ticket link ahead of sharing (the short link is cached); the outcome is logged.
		UrlService prefetch = ServiceFactory.getInstance().createUrlService();
		prefetch.setUrl(MessageUrlUtils.getTicketUrl(item.getTicketID()));
		prefetch.setListener(new VoucherMessageCallback(this, "ticket url"));
		prefetch.start();
	}

	@Override
	protected void collectViews(List<View> views) {
		// The image face always comes first, then the pin face, then the sight key; taps on a face
		// advance in this order.
		LoaderImageView image = new LoaderImageView(this, item.getImageUrl());
		image.setDefaultImageResource(DrawableResources.noimage_icon);
		image.setOnClickListener(viewClickListener);
		views.add(image);
		// The pin face gets pinCode as it is now; an empty pin or a non-ticket item means no pin
		// face.
		if (item.getType() == WalletItemType.Ticket && StringUtils.isNotEmpty(pinCode)) {
			PincodeView pinView = new PincodeView(this, null, null, pinCode);
			pinView.setOnClickListener(viewClickListener);
			views.add(pinView);
		}
		if (item.getType() == WalletItemType.Ticket && isSightcodeEnabled()) {
			TicketSightKeyView sightKey = new TicketSightKeyView(this, item.getTicketID());
			sightKey.setOnClickListener(viewClickListener);
			views.add(sightKey);
		}
	}

	@Override
	protected String getImageUrl() {
		// Both image URLs are the signed-in user's photo URL.
		return AppStateManager.getInstance().getUserInfo().getPhotoUrl();
	}

	@Override
	protected String getDefaultImageUrl() {
		return getImageUrl();
	}

	@Override
	protected String getPageUrl() {
		// The store's image URL is derived from the item's storeID.
		return BitmapUtils.getPageImageUrl(item.getStoreID());
	}

	@Override
	protected String getPageTitle() {
		return item.getStoreName();
	}

	/** The share button: gift to friends (transferable items), SMS or e-mail. */
	void handleActionClick() {
		if (item == null) {
			return;
		}
		// The list is final so the dialog callback can map the tapped index back to its label.
		final List<String> labels = new ArrayList<String>();
		if (item.isTransferable() && !archived) {
			labels.add(StringUtils.getString(StringIds.gift_this));
		}
		labels.add(StringUtils.getString(StringIds.share_via_sms));
		labels.add(StringUtils.getString(StringIds.share_via_email));
		new AlertDialog.Builder(this).setTitle(StringIds.share)
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String label = labels.get(which);
						// The choice is matched by label text, not by index, because the gift
						// entry may be missing. For a non-transferable item the list is SMS,
						// e-mail, so which 0 means SMS.
						if (label.equals(StringUtils.getString(StringIds.gift_this))) {
							Intent intent = new Intent(VoucherDetailsActivity.this, SearchFriendsActivity.class);
							intent.putExtra("order", item);
							// Request code 1 is the one onActivityResult checks for a finished
							// gift.
							startActivityForResult(intent, 1);
						} else if (label.equals(StringUtils.getString(StringIds.share_via_sms))) {
							shareBySms();
						} else {
							shareByEmail();
						}
					}
				}).setNegativeButton(StringIds.cancel, new DialogDismissClickListener(this)).show();
	}

	private void shareBySms() {
		UrlService request = ServiceFactory.getInstance().createUrlService();
		request.setUrl(MessageUrlUtils.getTicketUrl(item.getTicketID()));
		request.setListener(new VoucherSmsCallback(this));
		// The last argument makes the wait dialog cancelable, and its cancel listener is given
		// this request.
		progressDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.please_wait), true, true);
		progressDialog.setOnCancelListener(new VoucherCancelListener(this, request));
		request.start();
	}

	private void shareByEmail() {
		// An earlier unfinished template request is cancelled, so only the newest one is kept in
		// the field.
		if (templateRequest != null) {
			templateRequest.cancel();
		}
		templateRequest = ServiceFactory.getInstance().createHtmlTemplateService();
		templateRequest.setListener(this);
		progressDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.please_wait), true, true);
		progressDialog.setOnCancelListener(new VoucherDialogCancelListener(this));
		templateRequest.start();
	}

	/** Asks before archiving; the confirmation archives the item (confirmOrder). */
	static void archiveItem(VoucherDetailsActivity activity, Order order) {
		new AlertDialog.Builder(activity).setTitle(StringIds.archive_item)
				.setMessage(StringUtils.format(StringUtils.getString(StringIds.want_to_archive_item_), order.getName()))
				.setPositiveButton(StringIds.yes, new VoucherConfirmClickListener(activity, order))
				.setNegativeButton(StringIds.no, new DialogDismissClickListener(activity)).show();
	}

	static void confirmOrder(VoucherDetailsActivity activity, Order order) {
		updateArchive(activity, order, true);
	}

	/** Archives (true) or un-archives (false) the item on the server. */
	static void updateArchive(VoucherDetailsActivity activity, Order order, boolean archive) {
		// A previous archive request that is still running is cancelled before the new one
		// replaces it.
		if (activity.archiveRequest != null) {
			activity.archiveRequest.cancel();
		}
		activity.archiveRequest = ServiceFactory.getInstance().createWalletItemArchiveService();
		activity.archiveRequest.setOrder(order);
		activity.archiveRequest.setArchive(archive);
		activity.archiveRequest.setListener(activity);
		// Unlike the share dialogs, this one cannot be cancelled, so the screen waits for the
		// archive answer.
		activity.progressDialog = ProgressDialog.show(activity, "", StringUtils.getString(StringIds.please_wait), true, false);
		activity.archiveRequest.start();
	}

	@Override
	public void onRequestError(final ServiceTask task, Exception error) {
		// A failed pin refresh keeps the pin already shown and only shows a toast.
		if (task == pincodeRequest) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pincodeRequest = null;
					Toast.makeText(VoucherDetailsActivity.this, StringIds.refresh_pincode_failed, Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		if (task == templateRequest) {
			runOnUiThread(new LoadTemplateFailRunnable(this));
			return;
		}
		// For other failures, an archive error clears its request and runs ArchiveFailRunnable
		// directly, since this code already runs on the UI thread. An item load error shows a
		// toast and closes the screen.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				if (task instanceof WalletItemArchiveRequest) {
					archiveRequest = null;
					new ArchiveFailRunnable(VoucherDetailsActivity.this).run();
				} else if (task instanceof WalletItemService) {
					itemRequest = null;
					titleBar.hideProgress();
					Toast.makeText(VoucherDetailsActivity.this, StringIds.ticket_expired_or_removed, Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}

	@Override
	public void onRequestSuccess(final ServiceTask task, final Object result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The pin answer is handled and returns before dismissProgress, so it never closes
				// a share or archive wait dialog.
				if (task == pincodeRequest) {
					// The pin face shows the code the server gives the ticket now; the face shown stays.
					pincodeRequest = null;
					if (!StringUtils.areEqual(pinCode, (String) result)) {
						pinCode = (String) result;
						int shown = flipper.getDisplayedChild();
						populate();
						flipper.setDisplayedChild(shown);
					}
					return;
				}
				dismissProgress();
				if (task == templateRequest) {
					templateRequest = null;
					// Fills the template's name and link placeholders: the name goes through
					// StringUtils.sanitize, and the link is the ticket URL.
					String body = ((String) result).replace("*|Offer_Name|*", StringUtils.sanitize(item.getName()))
							.replace("*|Offer_Link|*", MessageUrlUtils.getTicketUrl(item.getTicketID()));
					ShareUtils.sendEmail(VoucherDetailsActivity.this, item.getName(), ShareUtils.personalizeBody(body));
				} else if (task instanceof WalletItemArchiveRequest) {
					archiveRequest = null;
					// archived still holds the state before the change, so true here means the
					// item was just un-archived.
					Toast.makeText(VoucherDetailsActivity.this, archived ? StringIds.un_archive_item_success : StringIds.archive_item_success,
							Toast.LENGTH_SHORT).show();
					Intent data = new Intent();
					data.putExtra("removed item in the list", item);
					setResult(RESULT_OK, data);
					finish();
				} else if (task instanceof WalletItemService) {
					itemRequest = null;
					titleBar.hideProgress();
					item = (Order) result;
					// A null result leaves nothing bound, though the title bar progress is already
					// hidden.
					if (item != null) {
						bindItem();
					}
				}
			}
		});
	}

	private void dismissProgress() {
		// Does nothing when no dialog is set.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A completed gift changes the item's quantities: the list reloads it.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The result is passed on with no data before the screen closes.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Pending item, template and pin requests are cancelled before super.onDestroy runs.
		if (itemRequest != null) {
			itemRequest.cancel();
		}
		if (templateRequest != null) {
			templateRequest.cancel();
		}
		if (pincodeRequest != null) {
			pincodeRequest.cancel();
		}
		super.onDestroy();
	}
}
