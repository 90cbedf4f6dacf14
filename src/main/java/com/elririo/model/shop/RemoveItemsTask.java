/*
 * Runnable that finishes a removal ShoppingCartManagerImpl has already applied to the cart. It
 * saves first and then reports which items went.
 */
package com.elririo.model.shop;

import java.util.List;

/**
 * Background step of ShoppingCartManagerImpl after items were removed locally: saves the cart and
 * tells the listener.
 */
class RemoveItemsTask implements Runnable {

    private final ShoppingCartManagerImpl manager;
    private final CartActionListener listener;
    /**
     * The removed items, passed through unchanged so the listener can tell what left the cart.
     */
    private final List<ShoppingCartItem> items;

    RemoveItemsTask(ShoppingCartManagerImpl manager, CartActionListener listener, List<ShoppingCartItem> items) {
        this.manager = manager;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void run() {
        // Saving comes before the callback, so the listener never acts on a removal that has not
        // been stored.
        manager.saveCartState();
        // A null listener is allowed and means the task only saves.
        if (listener != null) {
            listener.onCartChanged(CartActionType.RemoveItems, manager.cart, items);
        }
    }
}
