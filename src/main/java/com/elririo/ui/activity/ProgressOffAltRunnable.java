/*
 * Runnable that calls showPaymentResult(false) on the checkout activity, the same call
 * ProgressOffRunnable makes.
 */
package com.elririo.ui.activity;

class ProgressOffAltRunnable implements Runnable {
    final ShoppingCheckoutActivity activity;

    ProgressOffAltRunnable(ShoppingCheckoutActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showPaymentResult( false );
    }
}
