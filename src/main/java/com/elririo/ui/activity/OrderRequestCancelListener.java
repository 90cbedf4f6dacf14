/*
 * Connects the cart's progress dialog to its running request.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

/** Cancels the running order request when its progress dialog is cancelled. */
class OrderRequestCancelListener implements DialogInterface.OnCancelListener {

    final ShoppingCartActivity activity;

    OrderRequestCancelListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.cartRequest != null) {
            activity.cartRequest.cancel();
            // Nulling the reference marks that no request is running, so a second cancel does
            // nothing.
            activity.cartRequest = null;
        }
    }
}
