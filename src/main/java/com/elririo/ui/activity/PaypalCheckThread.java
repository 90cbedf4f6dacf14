/*
 * Background half of the payment check. The session counts as available only when it exists and
 * reports its library initialized, and that one flag is posted to the activity's UI thread.
 */
package com.elririo.ui.activity;

import com.elririo.utils.settings.AppStateManager;

/** Asks for the PayPal payment session off the UI thread and hands the answer to the screen. */
class PaypalCheckThread extends Thread {
    final PaypalActionActivity activity;

    PaypalCheckThread(PaypalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.paypal.android.MEP.PayPal session = AppStateManager.getInstance().getPaymentSession(
                activity.getBaseContext());
        // A null session gives false, so no method is called on null.
        final boolean available = session != null && session.isLibraryInitialized();
        activity.runOnUiThread(new PaypalReadyRunnable(activity, available));
    }
}
