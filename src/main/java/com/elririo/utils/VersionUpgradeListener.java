/*
 * Dialog click handler that restarts the flow at LoginActivity with a "quit" extra; the activity
 * it holds is used only to build and start that intent.
 */
package com.elririo.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.elririo.ui.activity.LoginActivity;

/**
 * Upgrade button of the version dialogs: sends "quit" to the launcher, which opens the app's
 * store page and closes.
 */
class VersionUpgradeListener implements DialogInterface.OnClickListener {
    final Activity activity;

    VersionUpgradeListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent quit = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and closes the
        // screens above it.
        quit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        quit.putExtra("quit", "true");
        activity.startActivity(quit);
    }
}
