/*
 * Finishes the billing screen after a payment method call succeeds: dismisses any progress dialog,
 * shows a success toast for the action, sets the result, and closes the activity.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.elririo.model.shop.PaymentMethod;
import com.elririo.services.PaymentMethodService;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class PaymentMethodResultRunnable implements Runnable {

    final BillingInfoActivity activity;

    final PaymentMethodService.Action action;
    final Object result;


    PaymentMethodResultRunnable(BillingInfoActivity activity, PaymentMethodService.Action action, Object result) {
        this.activity = activity;

        this.action = action;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }

        // A null action throws NullPointerException here; any action other than Create or Update
        // shows no toast and sets no result, but the activity still finishes.
        switch (this.action) {
            case Create:

                Toast.makeText(this.activity.getApplicationContext(), StringUtils.getString(StringIds.add_payment_method_success), Toast.LENGTH_SHORT).show();

                Intent data = new Intent();
                // Result must be a PaymentMethod; callers receive it under the objectID key.
                data.putExtra("objectID", (PaymentMethod) this.result);

                this.activity.setResult(Activity.RESULT_OK, data);
                break;

            case Update:

                Toast.makeText(this.activity.getApplicationContext(), StringUtils.getString(StringIds.update_payment_method_success), Toast.LENGTH_SHORT).show();

                // Update returns RESULT_OK without data.
                this.activity.setResult(Activity.RESULT_OK);
                break;
        }

        this.activity.finish();
    }
}
