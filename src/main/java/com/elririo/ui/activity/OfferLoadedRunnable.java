/*
 * Applies a successful request result to the offer details screen, choosing by the request's type.
 * An offer load or store item load clears that request, hides progress, stores the offer,
 * refreshes the views and starts loading event details; a store item is first converted to an
 * offer by ModelFactory. A successful claim closes the claim dialog, clears the claim request,
 * toasts success and finishes the activity.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.Offer;
import com.elririo.model.store.StoreItem;
import com.elririo.services.OfferPurchaseRequest;
import com.elririo.services.OfferRequest;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class OfferLoadedRunnable implements Runnable {

	OfferDetailsActivity activity;
	ServiceTask request;
	Object result;
	
	OfferLoadedRunnable(OfferDetailsActivity a, ServiceTask request, Object result)
	{
		this.activity = a;
		this.request = request;
		this.result = result;
	}
	
	@Override
	public void run() {

        if (request instanceof OfferRequest) {
            activity.offerRequest = null;
            activity.showProgress(false);
            activity.offer = (Offer)result;
            // updateViews runs before loadEventDetails, so the offer fields are filled before
            // event details are requested.
            activity.updateViews();
            activity.loadEventDetails();
        }
        // Store item loaded: convert it to an offer and refresh.
        else if (request instanceof StoreItemService) {
            activity.storeItemRequest = null;
            activity.showProgress(false);
            activity.offer = ModelFactory.getInstance().createOffer((StoreItem) result);
            activity.updateViews();
            activity.loadEventDetails();
        }
        // Offer has been claimed. Show success message.
        else if (request instanceof OfferPurchaseRequest) {
            if (activity.claimDialog != null && activity.claimDialog.isShowing()) {
                activity.claimDialog.dismiss(); activity.claimDialog = null;
            }
            activity.claimRequest = null;
            Toast.makeText(
                    activity,
                    StringUtils.getString(StringIds.claim_coupon_succeed),
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
	}

}
