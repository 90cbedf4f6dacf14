/*
 * Checkout cart listener that holds the container for item views. On each cart change it posts a
 * CartItemsRenderRunnable to the UI thread, which adds one view per item to that container.
 */
package com.elririo.ui.activity;

import android.widget.LinearLayout;

import com.elririo.model.shop.CartActionListener;
import com.elririo.model.shop.CartActionType;
import com.elririo.model.shop.ShoppingCart;

class CheckoutCartListener implements CartActionListener {
    final LinearLayout container;
    final ShoppingCheckoutActivity activity;

    CheckoutCartListener(ShoppingCheckoutActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onCartChanged( CartActionType actionType, ShoppingCart cart, Object object ) {
        activity.runOnUiThread( new CartItemsRenderRunnable( this, cart ) );
    }
}
