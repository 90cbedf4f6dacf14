/*
 * Runs the failure path of the shop details screen. It dismisses any progress dialog, shows the
 * failed content toast, then finishes the activity.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

/** The user's stores gave no single page to load the shop from: the screen closes. */
class UserStoresResultRunnable implements Runnable {

    final ShopDetailsActivity activity;

    UserStoresResultRunnable(ShopDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // progressDialog is null when no dialog was shown, so it is checked first.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, StringIds.fail_to_get_content, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
