/*
 * Forwards a tap on the pay button to purchase(). The button only takes taps once onPaymentChecked
 * has enabled it.
 */
package com.elririo.ui.activity;

import android.view.View;

/** "Pay now" of the PayPal screen. */
class PaypalPayClickListener implements View.OnClickListener {
    final PaypalActionActivity activity;

    PaypalPayClickListener(PaypalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchase();
    }
}
