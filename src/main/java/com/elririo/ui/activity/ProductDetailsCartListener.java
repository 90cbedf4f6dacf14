/*
 * Opens ShoppingCartActivity from the product details screen after recording the cart open.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.utils.log.ActionTracker;

class ProductDetailsCartListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    ProductDetailsCartListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        ActionTracker.trackCartOpen();
        Intent intent = new Intent(this.activity, ShoppingCartActivity.class);
        intent.setFlags(603979776);
        // The details screen's pageId fills the same "storeID" key that the catalog fills from its
        // storeId.
        intent.putExtra("storeID", this.activity.pageId);
        this.activity.startActivity(intent);
    }
}
