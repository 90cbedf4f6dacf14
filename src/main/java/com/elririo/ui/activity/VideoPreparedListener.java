/*
 * Runs when the video view's media is prepared. It closes the progress dialog and starts playback
 * unless wasPaused is set, so a prepare after a pause does not resume playback by itself. For
 * audio-only media it shows the centered audio artwork. It then stops the shared background
 * MusicPlayer.
 */
package com.elririo.ui.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.View;
import android.widget.ImageView.ScaleType;

import com.elririo.utils.MusicPlayer;

class VideoPreparedListener implements OnPreparedListener {

    VideoPreparedListener(MediaPlayerActivity activity)
    {
        this.activity = activity;
    }
    MediaPlayerActivity activity;
    @Override
    public void onPrepared(MediaPlayer arg0) {

        // Dismiss the progress dialog box.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // Start playback.
        if (!activity.wasPaused)
            activity.videoView.start();

        // Show audio image.
        if (activity.isAudio) {
            activity.audioImage.setVisibility(View.VISIBLE);
            activity.audioImage.setImage(activity.imageUrl, 0);
            activity.audioImage.getImageView().setScaleType(ScaleType.CENTER);
        }

        // Stop the background music.
        MusicPlayer.getInstance().stop();
    }

}
