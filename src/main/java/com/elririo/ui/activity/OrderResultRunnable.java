/*
 * Handles an order request's result on the checkout screen. It hides progress and clears the
 * running order task, and it keeps the result as the order only when the result is a ShopOrder.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.ShopOrder;

class OrderResultRunnable implements Runnable {
    final Object result;
    final ShoppingCheckoutActivity activity;

    OrderResultRunnable(ShoppingCheckoutActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    public void run() {
        activity.titleBar.hideProgress();
        activity.orderTask = null;

        if ( result instanceof ShopOrder ) {
            activity.order = ( ShopOrder ) result;
        }
    }
}
