/*
 * Declares one cart line: a product, an optional variant and a quantity, with a unit price and a
 * line subtotal.
 */
package com.elririo.model.shop;

import java.io.Serializable;

/**
 * One product (and variant) with its quantity in the cart.
 */
public interface ShoppingCartItem extends Serializable {
    ShopProduct getProduct();

    ShopProductVariant getVariant();

    void setQuantity(int quantity);

    int getQuantity();

    double getPrice();

    /**
     * ShoppingCartImpl adds these per line to form the cart subtotal.
     */
    double getSubtotal();
}
