/*
 * Back button handler that finishes ReceiptDetailsActivity, closing the receipt screen.
 */
package com.elririo.ui.activity;

import android.view.View;

class ReceiptBackClickListener implements View.OnClickListener {
    final ReceiptDetailsActivity activity;

    ReceiptBackClickListener(ReceiptDetailsActivity receiptDetailsActivity) {
        this.activity = receiptDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
