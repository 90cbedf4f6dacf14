/*
 * Back button handler that finishes ProductDetailsActivity, returning to the screen below it.
 */
package com.elririo.ui.activity;

import android.view.View;

class ProductDetailsBackListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    ProductDetailsBackListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
