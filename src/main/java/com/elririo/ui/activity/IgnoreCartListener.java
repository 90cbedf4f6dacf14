/*
 * Checkout cart listener that ignores every cart change, for calls that need a listener where no
 * reaction is wanted.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.CartActionListener;
import com.elririo.model.shop.CartActionType;
import com.elririo.model.shop.ShoppingCart;

class IgnoreCartListener implements CartActionListener {
    final ShoppingCheckoutActivity activity;

    IgnoreCartListener(ShoppingCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartChanged( CartActionType actionType, ShoppingCart cart, Object object ) {
        // Do nothing
    }
}
