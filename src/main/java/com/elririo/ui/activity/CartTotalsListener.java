/*
 * Checkout cart listener that, on any cart change, posts a CartTotalsUpdateRunnable to the UI
 * thread so the totals are redrawn from the changed cart.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.CartActionListener;
import com.elririo.model.shop.CartActionType;
import com.elririo.model.shop.ShoppingCart;

class CartTotalsListener implements CartActionListener {
    final ShoppingCheckoutActivity activity;

    CartTotalsListener(ShoppingCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartChanged( CartActionType actionType, ShoppingCart cart, Object source ) {
        activity.runOnUiThread( new CartTotalsUpdateRunnable( this, cart ) );
    }
}
