/*
 * Cancel handler that records in AppStateManager that the geofencing prompt has been shown, then
 * runs the optional follow-up.
 */
package com.elririo.utils;

import android.content.DialogInterface;

import com.elririo.utils.settings.AppStateManager;

/**
 * Closing the geofencing prompt counts as having prompted the user; the caller's next step runs.
 */
class GeofencingCancelListener implements DialogInterface.OnCancelListener {
    final LicenseDialogManager manager;
    final Runnable callback;

    GeofencingCancelListener(LicenseDialogManager manager, Runnable callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onCancel(DialogInterface dialog) {
        // The flag is set before the callback, so the follow-up already sees the prompt as done.
        AppStateManager.getInstance().setHasPromptedUserForGeofencing(true);
        if (callback != null) {
            callback.run();
        }
    }
}
