/*
 * Callbacks a player calls as playback starts, stops or fails.
 */
package com.elririo.utils;

/**
 * Hears MusicPlayer start, pause and stop (or fail) playback.
 */
public interface MusicListener {
    void onPlaybackStarted();

    void onPlaybackStopped();

    void onPlaybackError();
}
