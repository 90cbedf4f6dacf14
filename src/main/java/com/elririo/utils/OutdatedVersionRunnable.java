/*
 * Stamps the compatibility check time and, unless the activity is finishing, shows an upgrade
 * dialog. Its OK button hands off to VersionUpgradeListener, and its Cancel button only closes the
 * dialog.
 */
package com.elririo.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.elririo.ui.StringIds;
import com.elririo.utils.settings.AppStateManager;

import java.util.Date;

/**
 * Shows the recommended-upgrade notice (client_support 1). The check time is stored, so the notice
 * comes back at most once a week.
 */
class OutdatedVersionRunnable implements Runnable {
    final LicenseDialogManager manager;
    final Activity activity;

    OutdatedVersionRunnable(LicenseDialogManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public void run() {
        // Stamped before the finishing test, so a notice skipped for a closing screen still counts
        // as a check.
        AppStateManager.getInstance().setLastVersionCompatibilityCheckTime(new Date(System.currentTimeMillis()));
        // Showing a dialog on a finishing activity can fail with a window token error, so the
        // notice is skipped.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
            .setTitle(StringUtils.getString(StringIds.upgrade_title))
            .setMessage(StringUtils.getString(StringIds.recommend_upgrade))
            .setPositiveButton(StringUtils.getString(StringIds.ok), new VersionUpgradeListener(activity))
            .setNegativeButton(StringUtils.getString(StringIds.cancel), null)
            .show();
    }
}
