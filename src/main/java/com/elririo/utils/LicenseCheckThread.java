package com.elririo.utils;

import android.app.Activity;

/**
 * Runs a license check off the dialog callback thread: the version check first, then the license
 * dialog when the user has not accepted it yet.
 */
class LicenseCheckThread extends Thread {
    final LicenseDialogManager manager;
    final Activity activity;

    LicenseCheckThread(LicenseDialogManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The current activity may be gone (e.g. between two screens); then nothing is checked.
        if (activity != null) {
            manager.showLicenseIfNeeded(activity);
        }
    }
}
