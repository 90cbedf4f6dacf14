/*
 * Single callback reporting which cart change finished, the cart, and data that depends on the
 * change.
 */
package com.elririo.model.shop;

/**
 * Told by the cart tasks, on the cart's background thread, once a cart change is done.
 */
public interface CartActionListener {
    /**
     * data is the added items for AddItems and null for ClearCart.
     */
    void onCartChanged(CartActionType actionType, ShoppingCart cart, Object data);
}
