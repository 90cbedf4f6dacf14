/*
 * Read-only view of a shop product with its images, options, variants, properties and related
 * products; canAddItem in ShoppingCartManagerImpl uses getMaxQuantity as the limit for items
 * without a variant.
 */
package com.elririo.model.shop;

import com.elririo.model.ImageSource;

import java.io.Serializable;
import java.util.List;

public interface ShopProduct extends Serializable {
    int getId();

    String getName();

    String getBrandName();

    double getPrice();

    String getDescription();

    String getThumbnailUrl();

    List<ImageSource> getImages();

    List<ShopProductOptionType> getOptionTypes();

    List<ShopProductVariant> getVariants();

    List<ShopProductProperty> getProperties();

    List<ShopProduct> getRelatedProducts();

    int getMaxQuantity();

    ShopProductVariant getDefaultVariant();

    boolean isAvailable();
}
