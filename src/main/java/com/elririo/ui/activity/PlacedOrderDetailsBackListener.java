/*
 * Routes the title bar's back button through onBackPressed, so it acts just like the device back
 * key, including any override in the activity.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of PlacedOrderDetailsActivity. */
class PlacedOrderDetailsBackListener implements View.OnClickListener {

    final PlacedOrderDetailsActivity activity;

    PlacedOrderDetailsBackListener(PlacedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
