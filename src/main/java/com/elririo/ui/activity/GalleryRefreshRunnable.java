/*
 * Shows a loaded media list in the overlay gallery. It sets the empty view's message to the
 * no-content text, hides the title bar progress, hands the list to the adapter and tells the
 * adapter to redraw.
 */
package com.elririo.ui.activity;

import com.elririo.ui.StringIds;

import java.util.ArrayList;

class GalleryRefreshRunnable implements Runnable {
    final ArrayList list;
    final SlapshotOverlayChooserActivity activity;

    GalleryRefreshRunnable(SlapshotOverlayChooserActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    public void run() {

        if ( activity.emptyView != null ) {
            activity.emptyView.setMessage( StringIds.no_content_available );
        }

        if ( activity.titleBar != null ) {
            activity.titleBar.hideProgress();
        }

        activity.adapter.setMedia( list );
        activity.adapter.notifyDataSetChanged();
    }
}
