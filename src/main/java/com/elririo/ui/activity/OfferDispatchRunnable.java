/*
 * Delivers an offer load result to the dispatch activity. It first closes and clears the progress
 * dialog if present. It then shows dialog 0 when the result is null, and otherwise dispatches the
 * offer.
 */
package com.elririo.ui.activity;

import com.elririo.model.store.Offer;

class OfferDispatchRunnable implements Runnable {

	OfferDispatchActivity activity;
	Object offer;
	OfferDispatchRunnable(OfferDispatchActivity activity, Object result)
	{
		this.activity = activity;
		this.offer = result;
	}
	
	@Override
	public void run() {
	    // Close loading progress dialog.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null; }

        // Error occured. Show error dialog.
        Offer off = (Offer) offer;
        if (off == null) {
            activity.showDialog(0);  
            return;
        }

        // Handle the offer.
        activity.dispatchOffer(off);
	}

}
