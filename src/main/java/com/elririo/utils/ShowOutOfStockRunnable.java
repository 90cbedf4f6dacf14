/*
 * Shows an alert titled out of stock, saying the product was not found, with an okay button that
 * only closes it; showProductNotFound posts it to the UI thread.
 */
package com.elririo.utils;

import android.app.AlertDialog;

import com.elririo.ui.StringIds;

class ShowOutOfStockRunnable implements Runnable {
    final ReceiptShareHelper owner;

    ShowOutOfStockRunnable(ReceiptShareHelper owner) {
        this.owner = owner;
    }

    public void run() {
        new AlertDialog.Builder(owner.context).setTitle(StringIds.out_of_stock_first_captalized).setMessage(
                StringIds.product_not_found).setPositiveButton(
                        StringIds.okay, null).create().show();
    }
}
