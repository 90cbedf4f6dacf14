/*
 * When the overlay chooser's download dialog is cancelled, stops any running download task and
 * clears the activity's task and dialog references, so neither is used again.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

/** Cancelling the download dialog of the overlay chooser cancels the download. */
class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final SlapshotOverlayChooserActivity activity;

    ProgressCancelListener(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.downloadTask != null) {
            activity.downloadTask.cancel();
            activity.downloadTask = null;
        }
        // Cleared even when no task was running, so the activity never keeps a dialog that the
        // user already dismissed.
        activity.progressDialog = null;
    }
}
