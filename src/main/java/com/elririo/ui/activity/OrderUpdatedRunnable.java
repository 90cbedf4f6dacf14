/*
 * Works like the loaded case but leaves the title bar's loading indicator on while the final
 * result is still awaited.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.ui.ViewIds;

/** Shows an interim (cached) order while the order request is still running. */
class OrderUpdatedRunnable implements Runnable {

    final PlacedOrderDetailsActivity activity;

    OrderUpdatedRunnable(PlacedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
        activity.findViewById(ViewIds.order_details).setVisibility(View.VISIBLE);
        activity.showOrder(activity.placedOrder);
    }
}
