/*
 * Cart listener passed when the cart is cleared after an order is placed. It keeps the runnable
 * that created it but ignores every change.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.CartActionListener;
import com.elririo.model.shop.CartActionType;
import com.elririo.model.shop.ShoppingCart;

class NoOpOrderCartListener implements CartActionListener {
    final OrderPlacedRunnable task;

    NoOpOrderCartListener(OrderPlacedRunnable task) {
        this.task = task;
    }

    @Override
    public void onCartChanged( CartActionType actionType, ShoppingCart cart, Object object ) {
        // Do nothing
    }
}
