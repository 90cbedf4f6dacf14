/*
 * Receives the cart-changed notification for one ShoppingCartItem added from
 * ProductDetailsActivity and hands the follow-up work to CartAddedRunnable.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.CartActionListener;
import com.elririo.model.shop.CartActionType;
import com.elririo.model.shop.ShoppingCart;
import com.elririo.model.shop.ShoppingCartItem;

class CartActionCallback implements CartActionListener {
    final ProductDetailsActivity activity;
    final ShoppingCartItem item;

    CartActionCallback(ProductDetailsActivity productDetailsActivity, ShoppingCartItem shoppingCartItem) {
        this.activity = productDetailsActivity;
        this.item = shoppingCartItem;
    }

    @Override
    public void onCartChanged(CartActionType cartActionType, ShoppingCart shoppingCart, Object data) {
        // Posting through runOnUiThread keeps the view work on the UI thread whatever thread calls
        // this. The type, cart and data arguments are not used.
        this.activity.runOnUiThread(new CartAddedRunnable(this));
    }
}
