/*
 * Runs when an order call returns. For a ShopOrder, it clears the cart with a listener that
 * ignores the change, shows a placed toast, sets the result to OK and shows the order
 * confirmation.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.elririo.model.shop.ShopOrder;
import com.elririo.model.shop.ShoppingCartManager;

class OrderPlacedRunnable implements Runnable {
    final Object order;
    final ShoppingCheckoutActivity activity;

    OrderPlacedRunnable(ShoppingCheckoutActivity activity, Object order) {
        this.activity = activity;
        this.order = order;
    }

    public void run() {
        // Any other result, null included, leaves the cart and the screen unchanged.
        if ( order instanceof ShopOrder ) {
            ShoppingCartManager.getInstance().clearCart(
                    new NoOpOrderCartListener( this ) );
            Toast.makeText( activity, "Your order has been placed!", Toast.LENGTH_SHORT ).show();
            activity.setResult( Activity.RESULT_OK );
            activity.showOrderConfirmation( activity,( ShopOrder ) order );
        }
    }
}
