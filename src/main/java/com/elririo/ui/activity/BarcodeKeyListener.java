/*
 * Handles key presses in the barcode entry field of ProductScannerActivity. The matching key-down
 * event with non-empty text is tracked as a scan and passed to searchCode; with empty text it
 * shows a short toast.
 */
package com.elririo.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionTracker;

class BarcodeKeyListener implements View.OnKeyListener {
    final ProductScannerActivity activity;

    BarcodeKeyListener(ProductScannerActivity productScannerActivity) {
        this.activity = productScannerActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Any other action or key code returns false, so the view keeps its normal handling. Both
        // paths below return true, which consumes the key.
        if (event.getAction() != 0 || keyCode != 66) {
            return false;
        }
        if (StringUtils.isNotEmpty(this.activity.codeInput.getText().toString())) {
            ActionTracker.trackScan(this.activity.codeInput.getText().toString(), true);
            this.activity.searchCode(this.activity.codeInput.getText().toString());
            return true;
        }
        Toast.makeText(this.activity, StringIds.no_empty_code, Toast.LENGTH_SHORT).show();
        return true;
    }
}
