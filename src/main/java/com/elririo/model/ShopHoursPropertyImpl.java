/*
 * Fills one opening-hours row from JSON; the getters return the three strings as read.
 */
package com.elririo.model;

import com.elririo.model.store.ShopHoursProperty;

import org.json.JSONObject;

/**
 * One opening-hours row of a shop: a name (day) and its hours.
 */
class ShopHoursPropertyImpl implements ShopHoursProperty {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String date;

	void populateFromJson(JSONObject json) {
		// Each missing key gives an empty string, so after this runs the three fields are
		// non-null; before it runs they are all null.
		name = json.optString("name");
		value = json.optString("value");
		date = json.optString("date");
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getDate() {
		return date;
	}
}
