/*
 * Cancels the share helper's progress dialog, which fires its cancel listener and so cancels the
 * pending product request.
 */
package com.elririo.utils;

class CancelProgressRunnable implements Runnable {
    final ReceiptShareHelper owner;

    CancelProgressRunnable(ReceiptShareHelper owner) {
        this.owner = owner;
    }

    public void run() {
        owner.progressDialog.cancel();
    }
}
