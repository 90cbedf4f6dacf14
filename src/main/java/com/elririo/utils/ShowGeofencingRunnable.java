/*
 * Creates and shows the default license dialog, which has no accept callback, for the given
 * activity; ensureLicenseAccepted posts it to the UI thread.
 */
package com.elririo.utils;

import android.app.Activity;

class ShowGeofencingRunnable implements Runnable {
    final LicenseDialogManager manager;
    final Activity activity;

    ShowGeofencingRunnable(LicenseDialogManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public void run() {
        manager.createDefaultLicenseDialog(activity).show();
    }
}
