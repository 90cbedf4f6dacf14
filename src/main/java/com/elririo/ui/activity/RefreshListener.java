/*
 * A click reloads the order details screen with the force flag set. The order id comes from the
 * shown order or, before one has loaded, from the launch extra.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar refresh button of PlacedOrderDetailsActivity: reloads the order past the cache. */
class RefreshListener implements View.OnClickListener {

    final PlacedOrderDetailsActivity activity;

    RefreshListener(PlacedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String id = activity.placedOrder != null ? activity.placedOrder.getOrderId()
                : activity.getIntent().getStringExtra("placed order id");
        // Without an id from either source there is nothing to reload, so the click is ignored.
        if (id != null) {
            activity.loadOrder(id, true);
        }
    }
}
