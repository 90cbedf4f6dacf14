/*
 * A refresh tap calls the activity's getProducts. The listener keeps only the activity reference,
 * so every tap simply calls it again.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar refresh button of PlacedOrdersActivity: reloads the order lists. */
class PlacedOrdersRefreshListener implements View.OnClickListener {

    final PlacedOrdersActivity activity;

    PlacedOrdersRefreshListener(PlacedOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getProducts();
    }
}
