/*
 * Moves the photo player to a clicked item: it stores the position and the matching photo, shows
 * that position in the swipe view and selects its page, then refreshes the counter and caption.
 */
package com.elririo.ui.view;

import android.view.View;
import android.widget.AdapterView;


class PhotoPlayerItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoPlayerView playerView;

    PhotoPlayerItemClickListener(PhotoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playerView.currentPosition = position;

        playerView.selectedPhoto = playerView.photos.get(position);

        playerView.swipeView.showPosition(position);

        playerView.selectPage(playerView.currentPosition);

        // The counter is 1-based, e.g. position 2 shows as 3 of totalPhotos.
        playerView.updatePhotoCount(position + 1, playerView.totalPhotos);

        playerView.photoDetailsView.setText(playerView.selectedPhoto.getCaption());
    }

}
