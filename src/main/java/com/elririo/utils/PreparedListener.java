/*
 * Callback that runs when the MediaPlayer finishes asynchronous preparation; it clears the owner's
 * pending flag, starts playback if needed and shows the notification.
 */
package com.elririo.utils;

import android.media.MediaPlayer;

/**
 * Listener used to start a prepared media file.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {

  final MusicPlayer owner;

  PreparedListener(MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
    this.owner.prepared = false;

        if (player.isPlaying() == false) {
            player.start();
        }

    this.owner.showNotification();
    }
}
