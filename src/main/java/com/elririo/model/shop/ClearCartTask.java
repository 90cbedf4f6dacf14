/*
 * Runs after the cart was cleared: saves the cart state and tells the listener, with no extra
 * data.
 */
package com.elririo.model.shop;

/**
 * Background step of ShoppingCartManagerImpl for clearing the cart: saves the cart and tells the listener.
 */
class ClearCartTask implements Runnable {

    private final ShoppingCartManagerImpl manager;
    private final CartActionListener listener;

    ClearCartTask(ShoppingCartManagerImpl manager, CartActionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Saving first means the listener is told only after the cleared state is stored.
        manager.saveCartState();
        if (listener != null) {
            // data is null because a clear has no items to report.
            listener.onCartChanged(CartActionType.ClearCart, manager.cart, null);
        }
    }
}
