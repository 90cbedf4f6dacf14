/*
 * Shows the item passed in and keeps the availability line and the claim button's state current
 * through refresh. A Handler calls refresh again every minute while the item has a future end
 * date. A claim sends one OfferPurchaseRequest for quantity 1 behind a non-cancelable dialog. Both
 * callbacks meet in claimDone on the UI thread, which on success flags a token refresh, sets
 * RESULT_OK and closes. onDestroy drops the queued refreshes and cancels a running claim.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.StoreItem;
import com.elririo.services.BaseHttpTask;
import com.elririo.services.OfferPurchaseRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.InlineBrowserLinkifier;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.Date;

/**
 * A free store item (extra "item") the user can claim into the wallet: image, name, description,
 * what is left of it and until when. The availability text refreshes every minute until the item
 * ends, when claiming is turned off.
 */
public class FreeProductDetailsActivity extends BaseActivity implements ServiceListener {
	private StoreItem item;
	private Handler handler = new Handler();
	private FreeProductRefreshRunnable refreshRunnable;
	private OfferPurchaseRequest claimRequest;
	private ProgressDialog claimDialog;
	private View claimButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		item = (StoreItem) getIntent().getSerializableExtra("item");
		// Without an item nothing is shown and the screen closes; everything after this point
		// assumes item is set.
		if (item == null) {
			finish();
			return;
		}
		setContentView(LayoutIds.free_product_details);
		TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.emptyIfNull(item.getStoreName()));
		titleBar.setBackListener(new FreeProductCloseListener(this));

		LoaderImageView image = (LoaderImageView) findViewById(ViewIds.product_image);
		image.setDefaultImageResource(DrawableResources.noimage_icon);
		image.setImage(item.getFirstImageUrl(), 0);
		((TextView) findViewById(ViewIds.item_name)).setText(item.getName());
		TextView description = (TextView) findViewById(ViewIds.description);
		description.setText(Html.fromHtml(StringUtils.emptyIfNull(item.getDescription())));
		description.setOnTouchListener(new FreeProductTouchListener(this));
		InlineBrowserLinkifier.linkify(description, this);

		claimButton = findViewById(ViewIds.purchase_button);
		claimButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				claim();
			}
		});
		// The runnable must exist before the first refresh, which may queue it.
		refreshRunnable = new FreeProductRefreshRunnable(this);
		refresh();
	}

	/** Updates what is left and until when; reposts itself each minute while the item runs. */
	void refresh() {
		// Removing a queued run first keeps at most one refresh pending, even when refresh is
		// called before its timer fires.
		handler.removeCallbacks(refreshRunnable);
		TextView quantity = (TextView) findViewById(ViewIds.quantity_text);
		// Unlimited items show no quantity.
		quantity.setText(item.isUnlimitedQuantity() ? "" : StringUtils.format(StringUtils.getString(StringIds.quantity_x), item.getQuantity()));
		TextView expire = (TextView) findViewById(ViewIds.expire_time);
		Date end = item.getEndDate();
		// An end date equal to now already counts as ended; with no end date the item never ends
		// and no refresh is scheduled.
		boolean ended = end != null && !end.after(new Date());
		boolean soldOut = !item.isUnlimitedQuantity() && item.getQuantity() <= 0;
		if (ended) {
			expire.setText(StringIds.offer_expired);
		} else if (end != null) {
			expire.setText(StringUtils.getString(StringIds.offer_ends) + " " + DateFormatter.format(end));
			// Queued only while the end lies ahead, so the minute timer stops by itself once the
			// item shows as expired.
			handler.postDelayed(refreshRunnable, 60000L);
		} else {
			expire.setText("");
		}
		// Claiming needs an item that has not ended and is not sold out, and a network connection
		// at the last refresh; for example, a limited item with quantity 0 keeps the button off.
		claimButton.setEnabled(!ended && !soldOut && AppStateManager.getInstance().isNetworkConnected());
	}

	void claim() {
		if (claimRequest != null) {
			claimRequest.cancel();
		}
		claimRequest = ServiceFactory.getInstance().createOfferPurchaseRequest();
		claimRequest.setOffer(ModelFactory.getInstance().createOffer(item));
		// Every claim asks for exactly one unit.
		claimRequest.setQuantity(1);
		((BaseHttpTask) claimRequest).setListener(this);
		// Non-cancelable, so the user waits for the callback that dismisses it.
		claimDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.claiming_coupon), true, false);
		claimRequest.start();
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		claimDone(false);
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		claimDone(true);
	}

	private void claimDone(final boolean success) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				claimRequest = null;
				if (claimDialog != null) {
					claimDialog.dismiss();
					claimDialog = null;
				}
				Toast.makeText(FreeProductDetailsActivity.this, success ? StringIds.claim_coupon_succeed : StringIds.claim_coupon_fail,
						Toast.LENGTH_SHORT).show();
				if (success) {
					// A successful claim marks the token for refresh and returns RESULT_OK to the
					// opener before closing; a failure leaves the screen open for another try.
					AppStateManager.getInstance().setTokenRefreshNeeded(true);
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// A null token removes every queued refresh, so none runs after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		if (claimRequest != null) {
			claimRequest.cancel();
		}
		super.onDestroy();
	}
}
