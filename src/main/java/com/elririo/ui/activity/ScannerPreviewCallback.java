/*
 * Hands each preview frame to a new worker thread for decoding. It passes the preview width and
 * height read from the camera's current parameters, so the decoder knows the layout of the frame
 * bytes.
 */
package com.elririo.ui.activity;

import android.hardware.Camera;

/**
 * Takes one preview frame of ProductScannerActivity and decodes it on a worker thread; a found
 * code goes to the screen on the UI thread, otherwise the next frame is asked for.
 */
class ScannerPreviewCallback implements Camera.PreviewCallback {
    final ProductScannerActivity activity;

    ScannerPreviewCallback(ProductScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final Camera.Size size = camera.getParameters().getPreviewSize();
        // Decoding runs on its own thread, so this callback returns at once.
        new Thread(new ScannerDecodeRunnable(activity, data, size.width, size.height)).start();
    }
}
