/*
 * Connects a refresh control to ProductDetailsActivity.loadProduct, always passing true. The only
 * state it keeps is the activity reference given to its constructor.
 */
package com.elririo.ui.activity;

import android.view.View;

class ProductDetailsRefreshListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    ProductDetailsRefreshListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // Passes true here, while a pick in the top navigator reloads with false.
        this.activity.loadProduct(true);
    }
}
