/*
 * A shipping choice with its id, title and price.
 */
package com.elririo.model.shop;

import java.io.Serializable;

public interface ShopShippingMethod extends Serializable {
    String getMethodId();

    String getTitle();

    double getPrice();
}
