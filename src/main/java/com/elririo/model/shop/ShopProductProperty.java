/*
 * A named product property with its text value.
 */
package com.elririo.model.shop;

import java.io.Serializable;

public interface ShopProductProperty extends Serializable {
    String getName();

    String getValue();
}
