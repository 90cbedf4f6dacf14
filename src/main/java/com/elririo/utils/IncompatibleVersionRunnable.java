/*
 * Runnable that puts up an upgrade dialog the user cannot dismiss on the given activity. It builds
 * and shows a dialog, so it must run on that activity's UI thread.
 */
package com.elririo.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.elririo.ui.StringIds;

/**
 * Shows the forced-upgrade notice (client_support -1 or 2): this version may not be used, the
 * only way on is the store page.
 */
class IncompatibleVersionRunnable implements Runnable {
    final LicenseDialogManager manager;
    final Activity activity;

    IncompatibleVersionRunnable(LicenseDialogManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public void run() {
        // A finishing activity can no longer host a dialog window, so the notice is skipped.
        if (activity.isFinishing()) {
            return;
        }
        // Because the dialog is not cancellable, the back key cannot close it, which leaves OK and
        // its VersionUpgradeListener as the only way out.
        new AlertDialog.Builder(activity)
            .setTitle(StringUtils.getString(StringIds.upgrade_title))
            .setMessage(StringUtils.getString(StringIds.force_upgrade))
            .setCancelable(false)
            .setPositiveButton(StringUtils.getString(StringIds.ok), new VersionUpgradeListener(activity))
            .show();
    }
}
