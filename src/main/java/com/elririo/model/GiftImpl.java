/*
 * Gift parsed from JSON, holding only the number of tickets given.
 */
package com.elririo.model;

import com.elririo.model.store.Gift;

import org.json.JSONObject;

/**
 * Tickets of an order given to someone else.
 */
class GiftImpl implements Gift {

	private static final long serialVersionUID = 1L;

	private int quantity;

	void parseJson(JSONObject json) {
		// A missing or non-numeric quantity gives 0.
		quantity = json.optInt("quantity", 0);
	}

	@Override
	public int getQuantity() {
		return quantity;
	}
}
