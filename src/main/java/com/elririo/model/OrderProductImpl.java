/*
 * Order line parsed from JSON into the store item bought and a detail text.
 */
package com.elririo.model;

import com.elririo.model.store.OrderProduct;
import com.elririo.model.store.StoreItem;

import org.json.JSONObject;

/**
 * One product line of an order: the store item bought and its detail text.
 */
class OrderProductImpl implements OrderProduct {

	private static final long serialVersionUID = 1L;

	private StoreItem storeItem;
	private String detail;

	void populateFromJson(JSONObject json) {
		JSONObject item = json.optJSONObject("product");
		// Uses the nested "product" object when present, else parses the whole line as the item,
		// so both nested and flat shapes give a store item.
		storeItem = ModelFactory.getInstance().parseStoreItem(item != null ? item : json);
		detail = json.optString("detail");
	}

	@Override
	public StoreItem getStoreItem() {
		return storeItem;
	}

	@Override
	public String getDetail() {
		return detail;
	}
}
