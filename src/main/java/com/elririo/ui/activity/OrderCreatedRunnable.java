/*
 * Launches ShoppingCheckoutActivity for a result, with the created order under SHOP_ORDER and the
 * cart's checkoutRequestCode.
 */
package com.elririo.ui.activity;

import android.content.Intent;

import java.io.Serializable;

/** Opens the checkout for the order created from the cart. */
class OrderCreatedRunnable implements Runnable {

    final ShoppingCartActivity activity;
    final Object order;

    OrderCreatedRunnable(ShoppingCartActivity activity, Object order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ShoppingCheckoutActivity.class);
        // The order must be Serializable; any other object makes this cast throw
        // ClassCastException.
        intent.putExtra(ShoppingCheckoutActivity.SHOP_ORDER, (Serializable) order);
        activity.startActivityForResult(intent, ShoppingCartActivity.checkoutRequestCode);
    }
}
