/*
 * The title bar back button calls onBackPressed, so it shares the device back key's behaviour,
 * including any override the activity has.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of PlacedOrderItemsActivity. */
class PlacedOrderItemsBackListener implements View.OnClickListener {

    final PlacedOrderItemsActivity activity;

    PlacedOrderItemsBackListener(PlacedOrderItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
