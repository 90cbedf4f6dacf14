/*
 * Click listener on a cart row's remove control. It asks the cart activity to remove the row's
 * item and passes this adapter along.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.model.shop.ShoppingCartItem;

class RemoveItemClickListener implements View.OnClickListener {
    final ShoppingCartItem item;
    final ShoppingCartAdapter adapter;

    RemoveItemClickListener(ShoppingCartAdapter adapter, ShoppingCartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        adapter.activity.removeItem(item, adapter);
    }
}
