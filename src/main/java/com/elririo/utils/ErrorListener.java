/*
 * Passes MediaPlayer errors to MusicPlayer.stop(). Returning true marks the error as handled, so
 * MediaPlayer does not also call its completion listener.
 */
package com.elririo.utils;

import android.media.MediaPlayer;

/**
 * Stops MusicPlayer after a player error, so the player is reset and can play again.
 */
class ErrorListener implements MediaPlayer.OnErrorListener {
    final MusicPlayer owner;

    ErrorListener(MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        owner.stop();
        return true;
    }
}
