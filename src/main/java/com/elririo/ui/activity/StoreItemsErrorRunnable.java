/*
 * On the UI thread after the overlay list failed to load, hides the spinner and shows the failure
 * text, skipping either view that is null.
 */
package com.elririo.ui.activity;

import com.elririo.ui.StringIds;

/** Shows a failed overlay list load in the chooser. */
class StoreItemsErrorRunnable implements Runnable {

    final SlapshotOverlayChooserActivity activity;

    StoreItemsErrorRunnable(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.titleBar != null) {
            activity.titleBar.hideProgress();
        }
        if (activity.emptyView != null) {
            activity.emptyView.setText(StringIds.loading_fail);
        }
    }
}
