/*
 * Hides the progress indicator in ProductDetailsActivity's title bar, packaged as a Runnable so it
 * can be posted.
 */
package com.elririo.ui.activity;

class HideProductLoadingRunnable implements Runnable {
    final ProductDetailsActivity activity;

    HideProductLoadingRunnable(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public void run() {
        this.activity.titleBar.hideProgress();
    }
}
