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
        // The current activity may be gone (e.g. between two screens), or no user signed in yet (the
        // app info can arrive first); then nothing is checked.
        if (activity != null && AppStateManager.getInstance().hasUser()) {
            manager.showLicenseIfNeeded(activity);
        }
    }
}
