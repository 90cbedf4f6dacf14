/*
 * UI-thread step after the shop loaded. It closes the progress dialog if one is open, then fills
 * the shop views.
 */
package com.elririo.ui.activity;

/** Shows the loaded shop in ShopDetailsActivity. */
class ShopLoadedRunnable implements Runnable {

    final ShopDetailsActivity activity;

    ShopLoadedRunnable(ShopDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.bindShopViews();
    }
}
