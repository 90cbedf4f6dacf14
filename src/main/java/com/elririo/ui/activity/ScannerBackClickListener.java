/*
 * Back handler for the scanner that calls goBack on the parent AlertMainActivity. The scanner must
 * be hosted inside one.
 */
package com.elririo.ui.activity;

import android.view.View;

class ScannerBackClickListener implements View.OnClickListener {
    final ProductScannerActivity activity;

    ScannerBackClickListener(ProductScannerActivity productScannerActivity) {
        this.activity = productScannerActivity;
    }

    @Override
    public void onClick(View v) {
        ((AlertMainActivity) this.activity.getParent()).goBack();
    }
}
