/*
 * Connects MediaPlayer's end-of-track event to MusicPlayer.stop(), so a finished track gets the
 * same teardown as a stop the user asks for.
 */
package com.elririo.utils;

import android.media.MediaPlayer;

/**
 * Ends MusicPlayer's playback when the track is finished: listeners hear it stop and the
 * notification goes.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicPlayer owner;

    CompletionListener(MusicPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        owner.stop();
    }
}
