/*
 * Contract for a purchase receipt: its id, number and shop.
 */
package com.elririo.model.receipt;

import com.elririo.model.store.Shop;

/**
 * A receipt of a purchase in a shop.
 */
public interface Receipt {

	String getId();

	String getNumber();

	Shop getShop();
}
