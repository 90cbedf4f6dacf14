/*
 * Declares a catalog filter group: its id, its name and the values the user can select in it.
 */
package com.elririo.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * A filter group of the catalog with its selectable values.
 */
public interface ShopProductFilterOptionType extends Serializable {
    String getId();

    String getName();

    List<ShopProductFilterValue> getValues();
}
