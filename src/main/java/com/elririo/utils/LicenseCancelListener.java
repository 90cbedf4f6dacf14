/*
 * Starts a license recheck through the manager when the license dialog is cancelled rather than
 * closed with a button.
 */
package com.elririo.utils;

import android.app.Activity;
import android.content.DialogInterface;

class LicenseCancelListener implements DialogInterface.OnCancelListener {
    final LicenseDialogManager manager;
    final Activity activity;

    LicenseCancelListener(LicenseDialogManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        manager.recheckLicense(activity);
    }
}
