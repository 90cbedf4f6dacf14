/*
 * Runs on the UI thread after a shop request failed. It closes any open progress dialog, shows a
 * short failure toast, and then handles the failure according to the request type.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.services.ServiceTask;
import com.elririo.services.ShopMarkRequest;
import com.elririo.ui.StringIds;

/** Reports a failed shop request; a shop that could not be loaded closes the screen. */
class ShopRequestFailedRunnable implements Runnable {

    final ShopDetailsActivity activity;
    final ServiceTask task;

    ShopRequestFailedRunnable(ShopDetailsActivity activity, ServiceTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, StringIds.fail_to_get_content, Toast.LENGTH_SHORT).show();
        // A failed mark leaves the shop shown and only clears the request, so the user can try
        // again. Any other failed request means the shop itself could not be loaded, so the screen
        // closes.
        if (task instanceof ShopMarkRequest) {
            activity.shopSaveRequest = null;
        } else {
            activity.finish();
        }
    }
}
