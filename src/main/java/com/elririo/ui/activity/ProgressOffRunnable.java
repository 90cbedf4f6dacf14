/*
 * Runnable that calls showPaymentResult(false) on the checkout activity, the same call
 * ProgressOffAltRunnable makes.
 */
package com.elririo.ui.activity;

class ProgressOffRunnable implements Runnable {
    final ShoppingCheckoutActivity activity;

    ProgressOffRunnable(ShoppingCheckoutActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showPaymentResult( false );
    }
}
