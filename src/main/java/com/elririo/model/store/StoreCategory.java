/*
 * Declares a catalog category that holds both items and subcategories. getChildren lists both
 * kinds as StoreNode, while getItems and getSubcategories list each kind separately.
 */
package com.elririo.model.store;

import java.util.List;

/**
 * A category of a store catalog: its items, its subcategories, and both as children.
 */
public interface StoreCategory extends StoreNode {

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);

	String getTitle();

	void setPageId(String pageId);

	void setStoreId(String storeId);

	/**
	 * Mixed list of items and subcategories, typed as StoreNode.
	 */
	List<StoreNode> getChildren();

	List<StoreItem> getItems();

	List<StoreCategory> getSubcategories();

	boolean hasOffers();

	boolean isFlagged();
}
