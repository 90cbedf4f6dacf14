/*
 * Cancel closes the scanner with RESULT_CANCELED and no data intent, so the caller's
 * onActivityResult receives no scanned code.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Cancel of ProductScannerActivity: closes it without a code. */
class ScannerCancelClickListener implements View.OnClickListener {
    final ProductScannerActivity activity;

    ScannerCancelClickListener(ProductScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(android.app.Activity.RESULT_CANCELED);
        activity.finish();
    }
}
