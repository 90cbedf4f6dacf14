/*
 * Declares a catalog section node that has only a title, used to group other nodes.
 */
package com.elririo.model.store;

/**
 * A titled section of the store catalog list.
 */
public interface StoreSection extends StoreNode {

	String getTitle();
}
