package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of PlacedOrderItemsActivity. */
class BackClickListener2 implements View.OnClickListener {

    final PlacedOrderItemsActivity activity;

    BackClickListener2(PlacedOrderItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
