/*
 * Submit button listener that calls submitClaim on ClaimCouponActivity only when AppStateManager
 * reports a network connection; otherwise the click is silently ignored.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.utils.settings.AppStateManager;

class ClaimCouponSubmitListener implements View.OnClickListener {

    final ClaimCouponActivity activity;

    ClaimCouponSubmitListener(ClaimCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppStateManager.getInstance().isNetworkConnected()) {
            activity.submitClaim();
        }
    }
}
