/*
 * Title bar back of the payment screen: it sends RESULT_CANCELED to the caller and finishes,
 * whether or not the session check or a purchase has completed.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back of the PayPal screen: closes it unpaid. */
class PaypalCancelClickListener implements View.OnClickListener {
    final PaypalActionActivity activity;

    PaypalCancelClickListener(PaypalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(android.app.Activity.RESULT_CANCELED);
        activity.finish();
    }
}
