/*
 * Declares one product line of an order, pairing a store item with a detail text.
 */
package com.elririo.model.store;

import java.io.Serializable;

/**
 * One product line of an order's details.
 */
public interface OrderProduct extends Serializable {

	StoreItem getStoreItem();

	String getDetail();
}
