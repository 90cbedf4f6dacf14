/*
 * Reads the server's reply to a social action into a message and a points count.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * What the server answered to a social action: the points earned and a message to show.
 */
class SocialLoyaltyActionResultImpl implements SocialLoyaltyActionResult {

	private static final long serialVersionUID = 1L;

	private String message;
	private int points;

	void parseJson(JSONObject json) {
		// A missing "message" gives an empty string and a missing "points" gives 0.
		message = json.optString("message");
		points = json.optInt("points", 0);
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public int getPoints() {
		return points;
	}
}
