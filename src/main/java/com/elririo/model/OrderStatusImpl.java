/*
 * Status history entry parsed from JSON: the status code turned into a PlacedOrderStatus, a
 * description and an optional date.
 */
package com.elririo.model;

import com.elririo.model.receipt.OrderStatus;
import com.elririo.model.shop.PlacedOrder.PlacedOrderStatus;

import java.util.Date;

import org.json.JSONObject;

/**
 * One entry of a placed order's status history.
 */
class OrderStatusImpl implements OrderStatus {

	private static final long serialVersionUID = 1L;

	private PlacedOrderStatus status;
	private String description;
	private Date date;

	/**
	 * "timestamp" is in seconds; the date stays null without it.
	 */
	void populateFromJson(JSONObject json) {
		// The "code" text is mapped through PlacedOrderStatus.fromTagName.
		status = PlacedOrderStatus.fromTagName(json.optString("code"));
		description = json.optString("description");
		if (json.has("timestamp")) {
			// Seconds times 1000 gives milliseconds, so 60 becomes a Date 60000 ms after the
			// epoch; a non-numeric value gives 0.
			date = new Date(json.optLong("timestamp", 0) * 1000);
		}
	}
}
