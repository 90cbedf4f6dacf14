/*
 * Carries the flag from PaypalCheckThread over to the UI thread. There onPaymentChecked may change
 * views, show a toast or finish the activity.
 */
package com.elririo.ui.activity;

/** Applies the payment-session check on the UI thread. */
class PaypalReadyRunnable implements Runnable {
    final PaypalActionActivity activity;
    final boolean available;

    PaypalReadyRunnable(PaypalActionActivity activity, boolean available) {
        this.activity = activity;
        this.available = available;
    }

    @Override
    public void run() {
        activity.onPaymentChecked(available);
    }
}
