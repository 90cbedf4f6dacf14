/*
 * Ends loading, swaps the empty view for the order details and renders activity.placedOrder.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.ui.ViewIds;

/** Shows the loaded order in PlacedOrderDetailsActivity and ends the loading state. */
class OrderLoadedRunnable implements Runnable {

    final PlacedOrderDetailsActivity activity;

    OrderLoadedRunnable(PlacedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleBar.hideLoading();
        activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
        activity.findViewById(ViewIds.order_details).setVisibility(View.VISIBLE);
        // showOrder receives the activity's own field, so it must hold the loaded order before
        // this runs.
        activity.showOrder(activity.placedOrder);
    }
}
