/*
 * Cleans up billing screen state after a failed save and tells the user with a short toast.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class BillingInfoSaveFailRunnable implements Runnable {

    final BillingInfoActivity activity;

    BillingInfoSaveFailRunnable(BillingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            // Nulling the field keeps later null checks from dismissing the same dialog again.
            this.activity.progressDialog = null;
        }

        // Clears the service reference held on the activity.
        this.activity.paymentMethodService = null;

        Toast.makeText(this.activity, StringUtils.getString(StringIds.credit_card_save_fail), Toast.LENGTH_SHORT).show();
    }
}
