package com.elririo.ui.activity;

import com.elririo.ui.ViewIds;

class ReceiptShowRunnable implements Runnable {
    final ReceiptDetailsActivity activity;

    ReceiptShowRunnable(ReceiptDetailsActivity receiptDetailsActivity) {
        this.activity = receiptDetailsActivity;
    }

    @Override
    public void run() {
        // Same as ReceiptLoadedRunnable but leaves the title bar progress alone.
        this.activity.findViewById(ViewIds.empty_view).setVisibility(8);
        this.activity.findViewById(ViewIds.order_details).setVisibility(0);
        this.activity.showOrder(this.activity.placedOrder);
    }
}
