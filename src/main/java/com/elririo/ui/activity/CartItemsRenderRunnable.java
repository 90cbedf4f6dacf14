/*
 * Runs on the UI thread after a cart change and adds one view per cart item to the checkout
 * listener's container, each view built by the checkout activity.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.model.shop.ShoppingCart;
import com.elririo.model.shop.ShoppingCartItem;

import java.util.List;

class CartItemsRenderRunnable implements Runnable {
    final ShoppingCart cart;
    final CheckoutCartListener checkoutCartListener;

    CartItemsRenderRunnable(CheckoutCartListener checkoutCartListener, ShoppingCart cart) {
        this.checkoutCartListener = checkoutCartListener;
        this.cart = cart;
    }

    public void run() {
        if (cart != null && cart.getItemCount() > 0) {
            List<ShoppingCartItem> items = cart.getItems();

            // Each view is inserted at its item's index, so items keep cart order ahead of any
            // children already present. A null or empty cart adds nothing.
            for (int i = 0; i < items.size(); i++) {
                ShoppingCartItem item = items.get( i );
                View view = checkoutCartListener.activity.createCartItemView( item, checkoutCartListener.container );
                checkoutCartListener.container.addView( view, i );
            }
        }
    }
}
