/*
 * Cart listener that refreshes ShoppingCartActivity exactly as CartRefreshCallback does, while
 * also holding the removed item and its adapter.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.ShoppingCartItem;

/** Shows the cart after one item (removed through the given adapter) left it. */
class CartItemRemovedCallback extends CartRefreshCallback {

    final ShoppingCartItem item;
    final ShoppingCartAdapter adapter;

    CartItemRemovedCallback(ShoppingCartActivity activity, ShoppingCartItem item, ShoppingCartAdapter adapter) {
        super(activity);
        this.item = item;
        this.adapter = adapter;
    }
}
