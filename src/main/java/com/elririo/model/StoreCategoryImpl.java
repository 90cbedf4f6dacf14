/*
 * Builds a catalog tree from JSON: parseJson fills a category and recurses into "categories" to
 * build subcategories, while "items" become StoreItems through ModelFactory. Page and store ids
 * are not read from the category JSON; setPageId and setStoreId push them down afterwards by
 * walking the subcategories and items already built, so these setters must run after parseJson to
 * reach the whole tree. getChildren gives a combined list for display, while getItems and
 * getSubcategories return the live lists.
 */
package com.elririo.model;

import com.elririo.model.store.StoreCategory;
import com.elririo.model.store.StoreItem;
import com.elririo.model.store.StoreNode;
import com.elririo.model.store.StoreSection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A category of a store catalog: its subcategories ("categories") and items ("items"). Page and
 * store ids set on a category reach everything below it.
 */
class StoreCategoryImpl implements StoreCategory {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String title;
	private String pageId;
	private String storeId;
	private boolean hasOffers;
	/**
	 * True only on the category that parseJson was called on with true; every subcategory is
	 * parsed with false.
	 */
	private boolean isFlagged;
	private final List<StoreCategory> subcategories = new ArrayList<StoreCategory>();
	private final List<StoreItem> items = new ArrayList<StoreItem>();

	/**
	 * isFlagged marks a catalog root; items with "is_removed" are skipped unless
	 * isLoadRemovedItems is set.
	 */
	void parseJson(JSONObject json, boolean isFlagged, boolean isLoadRemovedItems) {
		this.isFlagged = isFlagged;
		id = json.optString("id");
		name = json.optString("name");
		title = json.optString("title");
		hasOffers = json.optBoolean("has_offers", false);
		JSONArray cats = json.optJSONArray("categories");
		if (cats != null) {
			for (int i = 0; i < cats.length(); i++) {
				JSONObject c = cats.optJSONObject(i);
				if (c != null) {
					StoreCategoryImpl sub = new StoreCategoryImpl();
					// Passes false for isFlagged, so only the top category is flagged, and passes
					// isLoadRemovedItems on so the removed-item rule holds at every depth.
					sub.parseJson(c, false, isLoadRemovedItems);
					subcategories.add(sub);
				}
			}
		}
		JSONArray its = json.optJSONArray("items");
		if (its != null) {
			for (int i = 0; i < its.length(); i++) {
				JSONObject o = its.optJSONObject(i);
				// For example an item with "is_removed": true is dropped when isLoadRemovedItems
				// is false and kept when it is true; a missing flag counts as not removed.
				if (o != null && (isLoadRemovedItems || !o.optBoolean("is_removed", false))) {
					items.add(ModelFactory.getInstance().parseStoreItem(o));
				}
			}
		}
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The title, else the name.
	 */
	@Override
	public String getTitle() {
		// An empty title counts as absent, so title "" with name "Shoes" gives "Shoes".
		return title != null && title.length() > 0 ? title : name;
	}

	@Override
	public void setPageId(String pageId) {
		this.pageId = pageId;
		// Recurses, so one call on the root sets the page id on every category and item below it.
		for (StoreCategory sub : subcategories) {
			sub.setPageId(pageId);
		}
		for (StoreItem item : items) {
			item.setPageId(pageId);
		}
	}

	@Override
	public void setStoreId(String storeId) {
		this.storeId = storeId;
		for (StoreCategory sub : subcategories) {
			sub.setStoreId(storeId);
		}
		for (StoreItem item : items) {
			// Only items that are StoreItemBaseImpl get the store id; other StoreItem types are
			// passed over.
			if (item instanceof StoreItemBaseImpl) {
				((StoreItemBaseImpl) item).setStoreId(storeId);
			}
		}
	}

	/**
	 * Subcategories first, then items.
	 */
	@Override
	public List<StoreNode> getChildren() {
		// Builds a new list on each call, so changing it does not touch the category's own lists.
		List<StoreNode> children = new ArrayList<StoreNode>(subcategories);
		children.addAll(items);
		return children;
	}

	@Override
	public List<StoreItem> getItems() {
		// Returns the live list; a caller that changes it changes the category.
		return items;
	}

	@Override
	public List<StoreCategory> getSubcategories() {
		return subcategories;
	}

	@Override
	public boolean hasOffers() {
		return hasOffers;
	}

	@Override
	public boolean isFlagged() {
		return isFlagged;
	}

	/**
	 * A category that groups other categories; lists show it as a section heading (its name)
	 * above its subcategories.
	 */
	static class StoreCategoryGroupAdapterImpl extends StoreCategoryImpl implements StoreSection {

		private static final long serialVersionUID = 1L;
	}
}
