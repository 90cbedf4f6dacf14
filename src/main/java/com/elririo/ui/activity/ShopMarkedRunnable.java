/*
 * Runs on the UI thread after the request to set or remove the user's store succeeded.
 */
package com.elririo.ui.activity;

import android.app.Activity;

/** Flips the "my store" state after the set/remove request succeeded. */
class ShopMarkedRunnable implements Runnable {

    final ShopDetailsActivity activity;

    ShopMarkedRunnable(ShopDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Clearing the request reference lets the next mark request start.
        activity.shopSaveRequest = null;
        // The request toggled the mark, so inverting the flag gives the new state, which the
        // button is redrawn from next.
        activity.isMyStore = !activity.isMyStore;
        activity.updateStoreButton();
        // RESULT_OK reaches the opener once this screen finishes.
        activity.setResult(Activity.RESULT_OK);
    }
}
