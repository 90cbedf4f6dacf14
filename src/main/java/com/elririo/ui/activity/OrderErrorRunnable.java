/*
 * Handles a failed order request on the activity's views.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

/** Ends the loading state after a failed order request; without an order the empty view says so. */
class OrderErrorRunnable implements Runnable {

    final PlacedOrderDetailsActivity activity;

    OrderErrorRunnable(PlacedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loading indicator always ends, whether or not an order is shown.
        activity.titleBar.hideLoading();
        // An interim order already on screen stays. Only without one does the spinner hide and the
        // empty text report the failure.
        if (activity.placedOrder == null) {
            activity.findViewById(ViewIds.empty_spinner).setVisibility(View.GONE);
            ((TextView) activity.findViewById(ViewIds.empty_text)).setText(StringIds.loading_fail);
        }
    }
}
