/*
 * A purchasable product variant: SKU, price, images, option values both as a list and keyed by int
 * in a SparseArray, stock quantity and availability.
 */
package com.elririo.model.shop;

import android.util.SparseArray;

import com.elririo.model.ImageSource;

import java.io.Serializable;
import java.util.List;

public interface ShopProductVariant extends Serializable {
    String getSku();

    double getPrice();

    List<ImageSource> getImages();

    SparseArray<ShopProductOptionValue> getOptionValueMap();

    List<ShopProductOptionValue> getOptionValues();

    int getQuantity();

    boolean isAvailable();

    String getId();
}
