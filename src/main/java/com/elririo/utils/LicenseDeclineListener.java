/*
 * Starts a license recheck through the manager when the license dialog's cancel-labeled button is
 * clicked; the dialog closes on its own.
 */
package com.elririo.utils;

import android.app.Activity;
import android.content.DialogInterface;

class LicenseDeclineListener implements DialogInterface.OnClickListener {
    final LicenseDialogManager manager;
    final Activity activity;

    LicenseDeclineListener(LicenseDialogManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        manager.recheckLicense(activity);
    }
}
