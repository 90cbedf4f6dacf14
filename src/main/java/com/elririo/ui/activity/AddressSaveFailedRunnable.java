/*
 * Step run after a failed address save: it hides the progress dialog, drops the activity's
 * addressService reference and shows a toast, leaving the form open.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

/** Tells the user that the shipping address could not be saved; the form stays open. */
class AddressSaveFailedRunnable implements Runnable {

    final ShippingInfoActivity activity;

    AddressSaveFailedRunnable(ShippingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog(activity.progressDialog);
        activity.addressService = null;
        // The form counts as an edit when it was opened with a non-empty "objectID" extra; if that
        // extra is missing or empty, the "add" failure text is shown.
        boolean update = StringUtils.notEmpty(activity.getIntent().getStringExtra("objectID"));
        Toast.makeText(activity, update ? StringIds.update_address_failed : StringIds.add_address_failed,
                Toast.LENGTH_SHORT).show();
    }
}
