/*
 * Completes a receipt load: it hides the progress, swaps the empty view for the order details, and
 * shows the activity's placedOrder.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.ui.ViewIds;

class ReceiptLoadedRunnable implements Runnable {
    final ReceiptDetailsActivity activity;

    ReceiptLoadedRunnable(ReceiptDetailsActivity receiptDetailsActivity) {
        this.activity = receiptDetailsActivity;
    }

    @Override
    public void run() {
        this.activity.titleBar.hideProgress();
        this.activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
        this.activity.findViewById(ViewIds.order_details).setVisibility(View.VISIBLE);
        // placedOrder is read here, so it must be set on the activity before this runs.
        this.activity.showOrder(this.activity.placedOrder);
    }
}
