package com.elririo.ui.activity;

import android.content.DialogInterface;

/**
 * Process the cancel event for the claim coupon request progress, cancel the claim coupon request.
 */
class ClaimCouponCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Reference to the claim coupon activity which creates this listener.
     */
    final ClaimCouponActivity activity;

    /**
     * Creates the listener for the given claim coupon activity.
     *
     * @param activity  the activity which create this canel listener
     */
    ClaimCouponCancelListener(ClaimCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check makes repeated cancels harmless. Clearing the field marks that no claim
        // request is in flight.
        if (activity.claimTask != null) {
            activity.claimTask.cancel();
            activity.claimTask = null;
        }
    }

}
