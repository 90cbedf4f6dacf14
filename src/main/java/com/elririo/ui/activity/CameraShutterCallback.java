/*
 * Shutter callback for the camera activity; onShutter does nothing.
 */
package com.elririo.ui.activity;

import android.hardware.Camera;

class CameraShutterCallback implements Camera.ShutterCallback {

    final CameraActivity activity;


    CameraShutterCallback(CameraActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onShutter() {
    }
}
