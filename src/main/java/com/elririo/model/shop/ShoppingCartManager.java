/*
 * Abstract entry point for cart operations with one shared instance created eagerly when the class
 * is initialized. getInstance always returns that ShoppingCartManagerImpl, whose constructor
 * restores any saved cart at that moment.
 */
package com.elririo.model.shop;

import java.util.List;

public abstract class ShoppingCartManager {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    ShoppingCartManager() {

    }

    private static final ShoppingCartManager INSTANCE = createDefault();

    public static ShoppingCartManager getInstance() {
        return INSTANCE;
    }

    private static ShoppingCartManager createDefault() {
        return new ShoppingCartManagerImpl();
    }

    public abstract ShoppingCart getCart();

    public abstract void clearCart(CartActionListener listener);

    public abstract void refreshCart(CartActionListener listener, boolean force);

    public abstract void addItems(List<ShoppingCartItem> items, CartActionListener listener);

    public abstract boolean canAddItem(ShoppingCartItem item);

    public abstract void flush();

    public abstract void removeItems(List<ShoppingCartItem> items, CartActionListener listener);

}
