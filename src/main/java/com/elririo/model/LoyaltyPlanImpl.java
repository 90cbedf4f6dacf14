/*
 * Loyalty plan parsed from JSON into an id and a name; each is an empty string when its key is
 * absent.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * A loyalty plan of the user.
 */
class LoyaltyPlanImpl implements LoyaltyPlan {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	void parseJson(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
	}
}
