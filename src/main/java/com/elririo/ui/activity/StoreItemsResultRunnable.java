/*
 * On the UI thread with the loaded overlays, hides the spinner, sets the empty text, and hands the
 * media list to the grid adapter before redrawing it.
 */
package com.elririo.ui.activity;

import com.elririo.model.Media;
import com.elririo.ui.StringIds;

import java.util.ArrayList;

/** Shows the loaded overlays in the chooser grid. */
class StoreItemsResultRunnable implements Runnable {

    final SlapshotOverlayChooserActivity activity;
    final ArrayList<Media> media;

    StoreItemsResultRunnable(SlapshotOverlayChooserActivity activity, ArrayList<Media> media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void run() {
        if (activity.titleBar != null) {
            activity.titleBar.hideProgress();
        }
        // The empty text switches to the no-content message, so an empty result reads as empty
        // rather than still loading or failed.
        if (activity.emptyView != null) {
            activity.emptyView.setText(StringIds.no_content_available);
        }
        activity.adapter.setMedia(media);
        // The grid redraws only after the adapter holds the new list.
        activity.adapter.notifyDataSetChanged();
    }
}
