/*
 * Fills a transaction from the server's JSON; the page id can then be replaced through setPageId.
 */
package com.elririo.model;

import com.elririo.model.store.ReferenceSink;

import org.json.JSONObject;

/**
 * The transaction the server created for an offer purchase; the caller stamps the offer's page id
 * on it.
 */
class TransactionResult extends TransactionImpl implements ReferenceSink {

	private static final long serialVersionUID = 1L;

	/**
	 * A null object leaves every field empty.
	 */
	void fromJson(JSONObject json) {
		if (json == null) return;
		// A missing key gives an empty string, quantity 0 or total 0.0, following the org.json opt
		// defaults.
		id = json.optString("id");
		orderId = json.optString("order_id");
		offerId = json.optString("offer_id");
		productId = json.optString("product_id");
		pageId = json.optString("page_id");
		storeId = json.optString("store_id");
		messageId = json.optString("message_id");
		payKey = json.optString("pay_key");
		quantity = json.optInt("quantity", 0);
		total = json.optDouble("total", 0);
	}

	@Override
	public void setPageId(String pageId) {
		// Overwrites the page id read from "page_id".
		this.pageId = pageId;
	}
}
