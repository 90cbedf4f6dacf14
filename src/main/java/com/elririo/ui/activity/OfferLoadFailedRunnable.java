/*
 * Cleans up the offer details screen after a failed request, choosing by the request's type. A
 * failed offer or store item load clears that request field and hides progress. A failed claim
 * closes the claim dialog, clears the claim request and shows a failure toast. Requests of any
 * other type are ignored.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.services.OfferPurchaseRequest;
import com.elririo.services.OfferRequest;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class OfferLoadFailedRunnable implements Runnable {

	OfferDetailsActivity activity;
	ServiceTask request;
	
	OfferLoadFailedRunnable(OfferDetailsActivity activity, ServiceTask request)
	{
		this.activity = activity;
		this.request = request;
	}
	
	@Override
	public void run() {

        if (request instanceof OfferRequest) {
            activity.offerRequest = null;
            activity.showProgress(false);
        }
        else if (request instanceof StoreItemService) {
            activity.storeItemRequest = null;
            activity.showProgress(false);
        }
        // Offer claim has failed.  Show error.
        else if (request instanceof OfferPurchaseRequest) {
            if (activity.claimDialog != null && activity.claimDialog.isShowing()) {
                activity.claimDialog.dismiss(); activity.claimDialog = null;
            }
            activity.claimRequest = null;
            // Unlike the success path, a failed claim leaves the activity open.
            Toast.makeText(
                    activity,
                    StringUtils.getString(StringIds.claim_coupon_fail),
                    Toast.LENGTH_SHORT).show();
        }
	}

}
