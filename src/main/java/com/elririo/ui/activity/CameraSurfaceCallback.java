/*
 * Surface callback for CameraActivity: it starts the camera preview when the surface is created
 * and stops it when the surface goes away. Size changes need no action.
 */
package com.elririo.ui.activity;

import android.view.SurfaceHolder;

/** Runs the preview of CameraActivity while its surface exists. */
class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final CameraActivity activity;

    CameraSurfaceCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.camera != null) {
            activity.camera.stopPreview();
        }
    }
}
