/*
 * Declares the cart: its items, derived totals and the operations that change them. It must stay
 * Serializable because the cart manager writes it to disk.
 */
package com.elririo.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * The shopping cart; saved to disk by ShoppingCartManagerImpl, so it is Serializable.
 */
public interface ShoppingCart extends Serializable {
    List<ShoppingCartItem> getItems();

    int getItemCount();

    double getSubTotal();

    /**
     * Implementations may merge the item into an existing line rather than add a new one.
     */
    void addItem(ShoppingCartItem item);

    void removeItem(ShoppingCartItem item);

    void clear();
}
