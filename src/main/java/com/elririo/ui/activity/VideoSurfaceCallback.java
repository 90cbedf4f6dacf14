/*
 * Surface callback for the video view. Each size or format change hides the media controller if it
 * is showing. Losing the surface dismisses the playback error dialog if it is showing. Surface
 * creation does nothing.
 */
package com.elririo.ui.activity;

import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;

class VideoSurfaceCallback implements Callback {

	VideoSurfaceCallback(MediaPlayerActivity activity)
	{
		this.activity = activity;
	}
	MediaPlayerActivity activity;
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Hide the media controller.
		if (this.activity.mediaController.isShowing()) this.activity.mediaController.hide();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.playbackErrorDialog != null && activity.playbackErrorDialog.isShowing()) activity.playbackErrorDialog.dismiss();
	}

}
