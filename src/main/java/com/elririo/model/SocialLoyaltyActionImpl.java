/*
 * Reads one action from JSON into a type, a name and a points value.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * A social action (share, like, purchase, ...) that earns loyalty points.
 */
class SocialLoyaltyActionImpl implements SocialLoyaltyAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays Unknown until parseJson runs, so getActionType is non-null on a new object.
	 */
	private SocialLoyaltyActionType actionType = SocialLoyaltyActionType.Unknown;
	private String name;
	private int points;

	void parseJson(JSONObject json) {
		// The name is mapped through fromActionName, so unmatched text gives Unknown instead of
		// failing; a missing "points" gives 0.
		actionType = SocialLoyaltyActionType.fromActionName(json.optString("action_name"));
		name = json.optString("name");
		points = json.optInt("points", 0);
	}

	@Override
	public SocialLoyaltyActionType getActionType() {
		return actionType;
	}

	@Override
	public int getPoints() {
		return points;
	}

	@Override
	public String getName() {
		return name;
	}
}
