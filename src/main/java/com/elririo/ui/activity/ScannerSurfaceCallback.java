/*
 * Ties the camera preview to the surface's lifetime. The preview starts once the surface exists
 * and stops when it is destroyed, while changes of size or format are ignored.
 */
package com.elririo.ui.activity;

import android.view.SurfaceHolder;

/** Runs the camera preview of ProductScannerActivity while its surface exists. */
class ScannerSurfaceCallback implements SurfaceHolder.Callback {
    final ProductScannerActivity activity;

    ScannerSurfaceCallback(ProductScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.startPreview(holder);
    }

    /**
     * No action: the preview keeps running through size or format changes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.stopPreview();
    }
}
