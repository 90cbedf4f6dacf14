/*
 * Dialog button handler for ProductScannerActivity. It restarts scanning when the activity is in
 * Scan mode and otherwise does nothing. The pressed button is ignored.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class ScannerModeDialogListener implements DialogInterface.OnClickListener {
    final ProductScannerActivity activity;

    ScannerModeDialogListener(ProductScannerActivity productScannerActivity) {
        this.activity = productScannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.mode == ProductScannerActivity.Mode.Scan) {
            this.activity.restartScan();
        }
    }
}
