package com.elririo.model.store;

/**
 * A titled section of the store catalog.
 */
public interface StoreSection {

	String getTitle();
}
