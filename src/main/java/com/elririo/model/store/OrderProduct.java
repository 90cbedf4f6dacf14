package com.elririo.model.store;

/**
 * One product line of an order's details.
 */
public interface OrderProduct {

	StoreItem getStoreItem();
}
