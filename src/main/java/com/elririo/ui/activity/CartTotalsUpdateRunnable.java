/*
 * Copies the cart subtotal into the checkout activity and writes the formatted subtotal, tax,
 * service fee and grand total into its views. It then lets the activity update its totals.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.ShoppingCart;
import com.elririo.utils.PriceFormatter;

class CartTotalsUpdateRunnable implements Runnable {
    final ShoppingCart cart;
    final CartTotalsListener cartTotalsListener;

    CartTotalsUpdateRunnable(CartTotalsListener cartTotalsListener, ShoppingCart cart) {
        this.cartTotalsListener = cartTotalsListener;
        this.cart = cart;
    }

    public void run() {
        cartTotalsListener.activity.subTotal = cart.getSubTotal();
        cartTotalsListener.activity.subTotalView.setText( PriceFormatter.format( cartTotalsListener.activity.subTotal ) );
        // Tax is the subtotal times the activity's tax rate. For example, a subtotal of 40 at a
        // rate of 0.08 gives 3.2 before formatting.
        cartTotalsListener.activity.taxView.setText( PriceFormatter.format( cartTotalsListener.activity.subTotal * cartTotalsListener.activity.taxRate ) );
        cartTotalsListener.activity.shippingCostView.setText( PriceFormatter.format( cartTotalsListener.activity.serviceFee ) );
        cartTotalsListener.activity.totalView.setText( PriceFormatter.format( cartTotalsListener.activity.getGrandTotal() ) );
        cartTotalsListener.activity.updateTotals();
    }
}
