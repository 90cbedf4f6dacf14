/*
 * Runnable that calls showPaymentResult(true) on the checkout activity. Both off runnables pass
 * false instead.
 */
package com.elririo.ui.activity;

class ProgressOnRunnable implements Runnable {

    final ShoppingCheckoutActivity activity;

    ProgressOnRunnable(ShoppingCheckoutActivity activityActivity) {
        this.activity = activityActivity;
    }

    public void run() {
        activity.showPaymentResult( true );
    }
}
