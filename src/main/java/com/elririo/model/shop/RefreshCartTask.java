/*
 * Runnable that ShoppingCartManagerImpl hands off after a cart refresh. It saves the cart state
 * before notifying, so the listener only hears about a cart that is already stored.
 */
package com.elririo.model.shop;

/**
 * Background step of ShoppingCartManagerImpl for refreshing the cart: saves the cart and tells the listener.
 */
class RefreshCartTask implements Runnable {

    private final ShoppingCartManagerImpl manager;
    private final CartActionListener listener;

    RefreshCartTask(ShoppingCartManagerImpl manager, CartActionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.saveCartState();
        // The listener is optional; without one the task only saves.
        if (listener != null) {
            // manager.cart is read when the task runs, not when it was built, and the item list is
            // null because a refresh touches no particular items.
            listener.onCartChanged(CartActionType.RefreshCart, manager.cart, null);
        }
    }
}
