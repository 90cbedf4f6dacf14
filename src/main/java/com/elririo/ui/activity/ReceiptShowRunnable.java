/*
 * Hides the empty view, shows the order details and renders placedOrder. Unlike
 * ReceiptLoadedRunnable, it leaves the title bar progress alone.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.ui.ViewIds;

class ReceiptShowRunnable implements Runnable {
    final ReceiptDetailsActivity activity;

    ReceiptShowRunnable(ReceiptDetailsActivity receiptDetailsActivity) {
        this.activity = receiptDetailsActivity;
    }

    @Override
    public void run() {
        this.activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
        this.activity.findViewById(ViewIds.order_details).setVisibility(View.VISIBLE);
        this.activity.showOrder(this.activity.placedOrder);
    }
}
