/*
 * One selectable product option value, whose availability callers can change through setAvailable.
 */
package com.elririo.model.shop;

import java.io.Serializable;

public interface ShopProductOptionValue extends Serializable {
    String getId();

    void setAvailable(boolean value);

    String getName();

    String getValue();

    boolean isAvailable();

    String getImageUrl();
}
