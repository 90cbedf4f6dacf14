/*
 * Step run after a successful address save: it dismisses the progress dialog, shows a success
 * toast, then returns RESULT_OK to the caller and finishes the form.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.elririo.services.ShippingAddressService.Action;
import com.elririo.ui.StringIds;

import java.io.Serializable;

/** Closes the address form after a save and hands the saved address back as "objectID". */
class AddressSavedRunnable implements Runnable {

    final ShippingInfoActivity activity;
    final Action action;
    final Object result;

    AddressSavedRunnable(ShippingInfoActivity activity, Action action, Object result) {
        this.activity = activity;
        this.action = action;
        this.result = result;
    }

    @Override
    public void run() {
        activity.dismissDialog(activity.progressDialog);
        // Only AddAddress gets the add text; every other action gets the update text.
        Toast.makeText(activity, action == Action.AddAddress ? StringIds.add_address_success
                : StringIds.update_address_success, Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        // A result that is not Serializable, null included, is left out, so the caller receives
        // RESULT_OK with no "objectID" extra.
        if (result instanceof Serializable) {
            data.putExtra("objectID", (Serializable) result);
        }
        // The result is set before finish so the caller sees it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
