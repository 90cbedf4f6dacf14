/*
 * Item click listener for the overlay gallery. It takes the Media at the tapped position from the
 * activity's adapter and starts downloading that item's URL.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Media;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final SlapshotOverlayChooserActivity activity;

    GalleryItemClickListener(SlapshotOverlayChooserActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Media item = (Media) activity.adapter.getItem( position );
        activity.startDownload( item.getUrl() );
    }
}
