package com.elririo.model.store;

/**
 * A category of a store catalog with its items and subcategories.
 */
public interface StoreCategory {

	String getId();

	String getName();
}
