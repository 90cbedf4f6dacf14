/*
 * When the overlay chooser's dialog is cancelled, cancels any running download task and clears the
 * field, so later checks see no download in progress.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SlapshotOverlayChooserActivity activity;

    DialogCancelListener(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    public void onCancel( DialogInterface dialogInterface ) {
        if ( activity.downloadTask != null ) {
            activity.downloadTask.cancel();
            activity.downloadTask = null;
        }
    }
}
