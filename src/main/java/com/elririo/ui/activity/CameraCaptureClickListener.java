/*
 * Takes a photo when the capture button is tapped, at most once while the button stays disabled.
 */
package com.elririo.ui.activity;

import android.util.Log;
import android.view.View;

class CameraCaptureClickListener implements View.OnClickListener {

    final CameraActivity activity;


    CameraCaptureClickListener(CameraActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        Log.d("cameratest", "take photo " + this.activity.captureButton.isEnabled());
        if (this.activity.captureButton.isEnabled()) {
            // Disabling before takePhoto makes further taps do nothing until the button is enabled
            // again.
            this.activity.captureButton.setEnabled(false);
            this.activity.takePhoto();
        }
    }
}
