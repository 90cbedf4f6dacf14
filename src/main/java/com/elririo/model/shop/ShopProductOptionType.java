/*
 * Declares a product option such as size, with its id, its name and the values a variant may take.
 */
package com.elririo.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * A product option (size, colour, ...) with the values a variant can take.
 */
public interface ShopProductOptionType extends Serializable {
    String getTypeID();

    String getTypeName();

    List<ShopProductOptionValue> getOptionTypeValues();
}
