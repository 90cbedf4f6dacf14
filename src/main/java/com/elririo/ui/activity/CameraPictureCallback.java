/*
 * Picture callback for the camera activity whose onPictureTaken ignores the data and does nothing.
 */
package com.elririo.ui.activity;

import android.hardware.Camera;

class CameraPictureCallback implements Camera.PictureCallback {

    final CameraActivity activity;


    CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
    }
}
