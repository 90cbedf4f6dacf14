/*
 * Runs after a failed gallery load. It sets the empty view's message to the loading-failure text
 * and hides the title bar progress, skipping whichever of the two is null.
 */
package com.elririo.ui.activity;

import com.elririo.ui.StringIds;

class LoadingFailRunnable implements Runnable {
    final SlapshotOverlayChooserActivity activity;

    LoadingFailRunnable(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    public void run() {

        if ( activity.emptyView != null ) {
            activity.emptyView.setMessage( StringIds.loading_fail );
        }

        if ( activity.titleBar != null ) {
            activity.titleBar.hideProgress();
        }
    }
}
