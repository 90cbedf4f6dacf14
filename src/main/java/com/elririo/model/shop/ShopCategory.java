/*
 * Declares a catalog category, with its numeric id, image and URL alongside the ShopItem name.
 */
package com.elririo.model.shop;

import com.elririo.model.ImageSource;

/**
 * A category of the shop catalog.
 */
public interface ShopCategory extends ShopItem {
    int getId();

    String getName();

    ImageSource getImage();

    String getUrl();
}
