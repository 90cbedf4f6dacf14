/*
 * Shop category built on the shared shop item parsing, adding a parent id, a product count and a
 * leaf flag. Both populate methods run the superclass parse first and then read the same three
 * keys.
 */
package com.elririo.model;

import com.elririo.model.shop.ShopCategory;

import org.json.JSONObject;

public class ShopCategoryImpl extends ShopItemImpl implements ShopCategory {

	private static final long serialVersionUID = 1708544949216190115L;
	
	private String parentCategoryId;
	private long productCount;
	private boolean isLeafCategory;
	
	ShopCategoryImpl() {
		super();
	}

	@Override
	public int getId() {
		return id;
	}
	
	@Override
	void populateFromJson(JSONObject json) {
		super.populateFromJson(json);
		// parentCategoryId is an empty string when "parent_id" is missing.
		parentCategoryId = json.optString("parent_id");
		productCount = json.optLong("product_count");
		isLeafCategory = json.optBoolean("leaf_category", false);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	void populateFromJsonWithUris(JSONObject obj) {
		super.populateFromJsonWithUris(obj);
		
		parentCategoryId = obj.optString("parent_id");
		productCount = obj.optLong("product_count");
		isLeafCategory = obj.optBoolean("leaf_category", false);
	}

	@Override
	public ImageSource getImage() {
		// The first inherited image, or null when there are none.
		return (images != null && images.size() > 0) ? images.get(0) : null;
	}
	
	@Override
	public String getUrl() {
		// Returns the inherited description field as the URL.
		return description;
	}
}
