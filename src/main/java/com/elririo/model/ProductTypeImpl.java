/*
 * Holds a store item's product type, read once from a JSON object by readJson.
 */
package com.elririo.model;

import com.elririo.model.store.ProductType;

import org.json.JSONObject;

/**
 * The product type of a store item.
 */
class ProductTypeImpl implements ProductType {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;

	void readJson(JSONObject json) {
		// A missing "id" gives 0 and a missing "name" gives an empty string, following the
		// org.json opt defaults.
		id = json.optLong("id");
		name = json.optString("name");
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
}
