/*
 * Runs on the UI thread with the outcome the activity's purchase callbacks report.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

/** Purchase answer: success closes the screen with RESULT_OK, failure re-enables the pay button. */
class PaypalResultRunnable implements Runnable {
    final PaypalActionActivity activity;
    final boolean success;

    PaypalResultRunnable(PaypalActionActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            // RESULT_OK is the caller's sign that the offer was bought.
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, StringIds.cannot_process_payment, Toast.LENGTH_SHORT).show();
            // purchase() disabled the button; enabling it again lets the user retry after the
            // toast.
            activity.payButton.setEnabled(true);
        }
    }
}
