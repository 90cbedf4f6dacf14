/*
 * Background thread that chooses between two LicenseDialogManager calls for the given activity,
 * depending on whether AppStateManager already holds a user.
 */
package com.elririo.utils;

import android.app.Activity;

import com.elririo.utils.settings.AppStateManager;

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
        // The current activity may be gone (e.g. between two screens); then nothing is checked. Before
        // a user has signed in (the app info can arrive first) only the version is checked: the
        // terms step reads the user.
        if (activity != null && AppStateManager.getInstance().hasUser()) {
            manager.showLicenseIfNeeded(activity);
        } else if (activity != null) {
            manager.shouldShowLicense(activity);
        }
    }
}
