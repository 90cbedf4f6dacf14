/*
 * Runnable that only calls refreshList on CheckoutInfoSelectActivity when run.
 */
package com.elririo.ui.activity;

class RefreshRunnable implements Runnable {
    final CheckoutInfoSelectActivity activity;

    RefreshRunnable(CheckoutInfoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshList();
    }
}
