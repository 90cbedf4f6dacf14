/*
 * Ends the scanner's post-processing wait. It hides the waiting view and shows the camera preview
 * and scan controls again, all in one pass.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.ui.ViewIds;

class ScannerPostProcessRunnable implements Runnable {
    final ProductScannerActivity activity;

    ScannerPostProcessRunnable(ProductScannerActivity productScannerActivity) {
        this.activity = productScannerActivity;
    }

    @Override
    public void run() {
        this.activity.findViewById(ViewIds.post_processing_wait).setVisibility(View.GONE);
        this.activity.scanPreview.setVisibility(View.VISIBLE);
        this.activity.scanControls.setVisibility(View.VISIBLE);
    }
}
