/*
 * Click listener that closes ClaimCouponActivity by finishing it, without setting any result.
 */
package com.elririo.ui.activity;

import android.view.View;

class ClaimCouponCloseListener implements View.OnClickListener {

    final ClaimCouponActivity activity;

    ClaimCouponCloseListener(ClaimCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
