/*
 * Declares the common supertype of catalog categories and products, giving each a displayable
 * name.
 */
package com.elririo.model.shop;

import java.io.Serializable;

/**
 * An entry of the shop catalog: a category or a product.
 */
public interface ShopItem extends Serializable {
    String getItemName();
}
