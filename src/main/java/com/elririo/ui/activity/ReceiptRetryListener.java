/*
 * Retry handler that reloads the order of the activity's placedOrder. placedOrder must be set when
 * the button is clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class ReceiptRetryListener implements View.OnClickListener {
    final ReceiptDetailsActivity activity;

    ReceiptRetryListener(ReceiptDetailsActivity receiptDetailsActivity) {
        this.activity = receiptDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadOrder(this.activity.placedOrder.getOrderId(), true);
    }
}
