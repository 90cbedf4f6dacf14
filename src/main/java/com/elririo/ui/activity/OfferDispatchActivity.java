/*
 * Acts as a loading step in front of the details screen. onCreate reads the offer id, shows a
 * non-cancellable progress dialog and starts an OfferRequest with this activity as listener. The
 * callbacks drop the request reference and move to the UI thread through OfferDispatchRunnable or
 * OfferDispatchErrorRunnable. A missing id goes straight to the error dialog.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.model.store.Offer;
import com.elririo.services.OfferRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

/**
 * Opens an offer known only by its id (extras "offerID"/"pageID", or the deep link's
 * offerid/pageid): loads it, then hands it to {@link OfferDetailsActivity} and closes. A failed load
 * shows an error dialog that closes the screen.
 */
public class OfferDispatchActivity extends BaseActivity implements ServiceListener {
	ProgressDialog progressDialog;
	private OfferRequest offerRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String offerId = OfferDetailsActivity.getParam(getIntent(), "offerID", "offerid");
		// Without an id nothing is requested; dialog 0 shows the error, and its OK button closes
		// the screen.
		if (StringUtils.isEmpty(offerId)) {
			showDialog(0);
			return;
		}
		// Not cancellable, so the user cannot dismiss it while the request runs.
		progressDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.loading_content), true, false);
		offerRequest = ServiceFactory.getInstance().createOfferService();
		offerRequest.setOfferId(offerId);
		offerRequest.setPageId(OfferDetailsActivity.getParam(getIntent(), "pageID", "pageid"));
		offerRequest.setListener(this);
		offerRequest.start();
	}

	/** Shows the offer's details in place of this screen. */
	void dispatchOffer(Offer offer) {
		Intent intent = new Intent(this, OfferDetailsActivity.class);
		intent.putExtra("offer", offer);
		startActivity(intent);
		// finish removes this screen, so going back from the details skips it.
		finish();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id yields the same error dialog, and setCancelable(false) leaves the OK
		// button as the only way out.
		return new AlertDialog.Builder(this).setTitle(StringIds.sorry).setMessage(StringIds.error_load_offer)
				.setCancelable(false).setPositiveButton(StringIds.ok, new DispatchFinishListener(this)).create();
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// Cleared on completion, so onDestroy does not cancel a finished request.
		offerRequest = null;
		runOnUiThread(new OfferDispatchErrorRunnable(this));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		offerRequest = null;
		runOnUiThread(new OfferDispatchRunnable(this, result));
	}

	@Override
	protected void onDestroy() {
		if (offerRequest != null) {
			offerRequest.cancel();
		}
		// Dismissed here so the dialog does not outlive the activity's window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
