/*
 * Turns a tap in the chooser grid into a download: the Media at the tapped adapter position is
 * looked up and its URL is handed to the activity's startDownload.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Media;

/** Downloads the overlay that was tapped in the chooser grid. */
class OverlayItemClickListener implements AdapterView.OnItemClickListener {

    final SlapshotOverlayChooserActivity activity;

    OverlayItemClickListener(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Media media = (Media) activity.adapter.getItem(position);
        // If the adapter returns null for the position, nothing is downloaded and the tap is
        // ignored.
        if (media != null) {
            activity.startDownload(media.getUrl());
        }
    }
}
