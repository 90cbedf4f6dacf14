/*
 * Reads one points transaction from JSON, building its action through ModelFactory.
 */
package com.elririo.model;

import java.util.Date;

import org.json.JSONObject;

/**
 * Points earned (or pending) for one social action. "date" is in seconds; it stays null without
 * it.
 */
class SocialLoyaltyActionTransactionImpl implements SocialLoyaltyActionTransaction {

	private static final long serialVersionUID = 1L;

	private SocialLoyaltyAction action;
	private Date date;
	private int points;
	private boolean isPending;

	void parseJson(JSONObject json) {
		JSONObject a = json.optJSONObject("action");
		// The action comes from a nested "action" object when present; otherwise the transaction
		// object itself is parsed as the action.
		action = ModelFactory.getInstance().parseSocialLoyaltyAction(a != null ? a : json);
		if (json.has("date")) {
			// Seconds become milliseconds: 1,000 seconds gives new Date(1,000,000). A present but
			// non-numeric value gives 0, the epoch.
			date = new Date(json.optLong("date", 0) * 1000);
		}
		points = json.optInt("points", 0);
		// A missing "points" gives 0 and a missing "is_pending" gives false.
		isPending = json.optBoolean("is_pending", false);
	}

	@Override
	public SocialLoyaltyAction getAction() {
		return action;
	}

	@Override
	public Date getDate() {
		return date;
	}

	@Override
	public int getPoints() {
		return points;
	}

	@Override
	public boolean isPending() {
		return isPending;
	}
}
