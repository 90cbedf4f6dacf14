package com.elririo.model.store;

import java.io.Serializable;

/**
 * A node of the store catalog tree: a category, a section or an item.
 */
public interface StoreNode extends Serializable {
}
