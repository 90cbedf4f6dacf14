/*
 * Runs the failure path of a checkout service call against CheckoutInfoSelectActivity. It clears
 * every pending service and task reference the activity holds and hides the title bar progress.
 * For an AlertServerException that carries an error JSON, it then shows that JSON's message as a
 * short toast.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.utils.AlertServerException;

import org.json.JSONObject;

class CheckoutErrorRunnable implements Runnable {

    final Exception error;

    final CheckoutInfoSelectActivity activity;

    CheckoutErrorRunnable(CheckoutInfoSelectActivity activity, Exception error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        // Every reference is cleared whichever request failed, because the exception does not say
        // which task raised it.
        activity.shippingAddressService = null;
        activity.paymentMethodService = null;
        activity.paymentAttachTask = null;
        activity.addressSaveTask = null;
        activity.shippingMethodTask = null;
        activity.payPalExpressTask = null;
        activity.paymentSaveTask = null;
        activity.titleBar.hideProgress();
        if (error instanceof AlertServerException) {
            AlertServerException serverError = (AlertServerException)error;
            JSONObject jsonObject = serverError.getErrorJson();
            if (jsonObject != null) {
                // Falls back to "Service failed!" when the JSON has no message; other exception
                // types and a null JSON show no toast at all.
                Toast.makeText(activity, jsonObject.optString("message", "Service failed!"), Toast.LENGTH_SHORT).show();
            }
        }
    }
};
