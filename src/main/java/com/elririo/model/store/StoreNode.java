package com.elririo.model.store;

/**
 * A node of the store catalog tree: a category or a section.
 */
public interface StoreNode {
}
