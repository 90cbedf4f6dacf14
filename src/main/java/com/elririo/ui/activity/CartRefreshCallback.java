/*
 * Cart action listener that pushes any cart change into ShoppingCartActivity's item list, adapter
 * and total.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.CartActionListener;
import com.elririo.model.shop.CartActionType;
import com.elririo.model.shop.ShoppingCart;
import com.elririo.model.shop.ShoppingCartItem;

import java.util.ArrayList;

/** Shows the refreshed cart in ShoppingCartActivity (items, list and total), on the UI thread. */
class CartRefreshCallback implements CartActionListener {

    final ShoppingCartActivity activity;

    CartRefreshCallback(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartChanged(CartActionType actionType, final ShoppingCart cart, Object data) {
        // The views are touched only inside runOnUiThread, so this callback can arrive on any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null cart or null item list becomes an empty list, so the adapter and total
                // never see null.
                activity.cartItems = cart != null && cart.getItems() != null
                        ? cart.getItems() : new ArrayList<ShoppingCartItem>();
                activity.cartAdapter.setItems(activity.cartItems);
                // The adapter is attached on the first refresh only; later refreshes just notify
                // it.
                if (activity.cartListView.getAdapter() == null) {
                    activity.cartListView.setAdapter(activity.cartAdapter);
                }
                activity.cartAdapter.notifyDataSetChanged();
                activity.updateTotal();
            }
        });
    }
}
