/*
 * Sets no content view; it only loads and forwards. onCreate reads the product id, shows a
 * progress dialog and starts a StoreItemService request. The callbacks post
 * ShowErrorDialogRunnable or StoreItemLoadedRunnable to the UI thread. showItem chooses the target
 * activity, starts it and finishes this one. onDestroy cancels a request that is still pending and
 * dismisses the dialog.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.StoreItem;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

/**
 * Opens a store item known only by its id (extras "productID"/"pageID", or the deep link's
 * productid/pageid): loads it, then shows it where it belongs (a paid item as an offer, a free one in
 * {@link FreeProductDetailsActivity}, other content in {@link ContentDetailsActivity}) and closes. A
 * failed load shows an error dialog that closes the screen.
 */
public class ProductDispatchActivity extends BaseActivity implements ServiceListener {
	ProgressDialog progressDialog;
	private StoreItemService itemRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or empty id goes straight to the error dialog, without a request and without
		// progress.
		String productId = OfferDetailsActivity.getParam(getIntent(), "productID", "productid");
		if (StringUtils.isEmpty(productId)) {
			// onCreateDialog ignores the id and always builds the same error dialog.
			showDialog(16);
			return;
		}
		// Not cancelable, so it stays until onDestroy dismisses it.
		progressDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.loading_content), true, false);
		itemRequest = ServiceFactory.getInstance().createStoreItemService();
		itemRequest.setProductId(productId);
		// The page id is optional and may be null here.
		itemRequest.setPageId(OfferDetailsActivity.getParam(getIntent(), "pageID", "pageid"));
		itemRequest.setListener(this);
		itemRequest.start();
	}

	void showItem(StoreItem item) {
		Intent intent;
		// The checks run in order. A non-transactable item always goes to ContentDetailsActivity,
		// whatever its price. A transactable item priced above 0 becomes an offer, for example
		// 4.99 goes to OfferDetailsActivity. One priced 0 or less goes to
		// FreeProductDetailsActivity.
		if (!item.isTransactable()) {
			intent = new Intent(this, ContentDetailsActivity.class);
			intent.putExtra("storeItem", item);
		} else if (item.getPriceValue() > 0) {
			intent = new Intent(this, OfferDetailsActivity.class);
			intent.putExtra("offer", ModelFactory.getInstance().createOffer(item));
		} else {
			intent = new Intent(this, FreeProductDetailsActivity.class);
			intent.putExtra("item", item);
		}
		startActivity(intent);
		// Finishing here means back from the target screen skips this empty one.
		finish();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog is not cancelable, so the OK button and its DialogFinishListener are the only
		// way out.
		return new AlertDialog.Builder(this).setTitle(StringIds.sorry).setMessage(StringIds.error_load_product)
				.setCancelable(false).setPositiveButton(StringIds.ok, new DialogFinishListener(this)).create();
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		itemRequest = null;
		runOnUiThread(new ShowErrorDialogRunnable(this));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		itemRequest = null;
		// A success with a null item is handled the same way as an error.
		if (result == null) {
			runOnUiThread(new ShowErrorDialogRunnable(this));
		} else {
			runOnUiThread(new StoreItemLoadedRunnable(this, result, task));
		}
	}

	@Override
	protected void onDestroy() {
		// Both callbacks clear the field, so only a request still pending is cancelled.
		if (itemRequest != null) {
			itemRequest.cancel();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
