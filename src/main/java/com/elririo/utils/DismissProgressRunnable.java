/*
 * Dismisses the share helper's progress dialog without firing its cancel listener, so the product
 * request is left alone.
 */
package com.elririo.utils;

class DismissProgressRunnable implements Runnable {
    final ReceiptShareHelper owner;

    DismissProgressRunnable(ReceiptShareHelper owner) {
        this.owner = owner;
    }

    public void run() {
        owner.progressDialog.dismiss();
    }
}
