/*
 * Opens the shopping cart for the current store when the cart view is clicked.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.utils.log.ActionTracker;

class CategoryProductsCartListener implements View.OnClickListener {

    final CategoryProductsActivity activity;

    CategoryProductsCartListener(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The open is tracked before the cart activity starts.
        ActionTracker.trackCartOpen();

        Intent cartIntent = new Intent(this.activity, ShoppingCartActivity.class);
        // The store id travels as the storeID extra.
        cartIntent.putExtra("storeID", this.activity.storeID);
        this.activity.startActivity(cartIntent);
    }
}
