/*
 * Read-only view of a gift card on an order: its code and applied amount.
 */
package com.elririo.model.shop;

import java.io.Serializable;

public interface ShopGiftCard extends Serializable {
    String getCode();

    double getAmountApplied();
}
