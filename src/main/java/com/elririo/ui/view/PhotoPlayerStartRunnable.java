/*
 * Runnable that, when run, tells the player view's activity to start playback.
 */
package com.elririo.ui.view;

class PhotoPlayerStartRunnable implements Runnable {
    final PhotoPlayerView playerView;

    PhotoPlayerStartRunnable(PhotoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.activity.startPlayback();
    }

}
