/*
 * Handles a failed receipt load: it stops the title bar progress and shows a loading-failed toast.
 * When no order is loaded yet, the empty view's text also changes to the failure message.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class ReceiptLoadFailedRunnable implements Runnable {
    final ReceiptDetailsActivity activity;

    ReceiptLoadFailedRunnable(ReceiptDetailsActivity receiptDetailsActivity) {
        this.activity = receiptDetailsActivity;
    }

    @Override
    public void run() {
        this.activity.titleBar.hideProgress();
        Toast.makeText(this.activity, StringIds.loading_fail, Toast.LENGTH_SHORT).show();
        // If an order is already present, its details stay on screen and only the toast reports
        // the failure.
        if (this.activity.placedOrder == null) {
            ((TextView) this.activity.findViewById(ViewIds.empty_text)).setText(StringIds.loading_fail);
            // INVISIBLE, so the spinner keeps its space.
            this.activity.findViewById(ViewIds.empty_spinner).setVisibility(View.INVISIBLE);
        }
    }
}
