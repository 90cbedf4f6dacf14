/*
 * Runs on the chooser's UI thread after an overlay download fails: it drops the activity's
 * progress dialog, if one is showing, and then shows a short failure toast.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

/** Reports a failed overlay download. */
class OverlayErrorRunnable implements Runnable {

    final SlapshotOverlayChooserActivity activity;

    OverlayErrorRunnable(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Clearing the field after the dismiss lets later code see that no dialog is showing,
            // and keeps the same dialog from being dismissed twice.
            activity.progressDialog = null;
        }
        Toast.makeText(activity, StringIds.fail_to_get_content, Toast.LENGTH_SHORT).show();
    }
}
