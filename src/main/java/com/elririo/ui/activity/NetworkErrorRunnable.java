/*
 * On a network error in the overlay chooser, dismisses and clears any progress dialog, then shows
 * a short network error toast.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

class NetworkErrorRunnable implements Runnable {
    final SlapshotOverlayChooserActivity activity;

    NetworkErrorRunnable(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if ( activity.progressDialog != null ) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        Toast.makeText( activity, StringIds.network_error, Toast.LENGTH_SHORT ).show();
    }
}
