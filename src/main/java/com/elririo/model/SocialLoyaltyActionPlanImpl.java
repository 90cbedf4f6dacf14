/*
 * Reads one group of the rewards plan from JSON: the group text picks a SocialLoyaltyActionGroup
 * constant, and each object in "actions" becomes a SocialLoyaltyAction through ModelFactory. The
 * action list is final and created with the object; getActions hands out that same list.
 */
package com.elririo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The point-earning actions of one group (shop, offer sharing, Facebook).
 */
class SocialLoyaltyActionPlanImpl implements SocialLoyaltyActionPlan {

	private static final long serialVersionUID = 1L;

	private SocialLoyaltyActionGroup group;
	private final List<SocialLoyaltyAction> actions = new ArrayList<SocialLoyaltyAction>();

	/**
	 * "group" is matched to a group name ignoring case; unknown names leave it null.
	 */
	void parseJson(JSONObject json) {
		String g = json.optString("group");
		// The loop does not stop on a match; since the constant names differ even ignoring case,
		// at most one can match.
		for (SocialLoyaltyActionGroup value : SocialLoyaltyActionGroup.values()) {
			if (value.name().equalsIgnoreCase(g)) group = value;
		}
		// A missing or non-array "actions" leaves the list as it was, and non-object entries are
		// skipped. Entries are appended to the list, which this method never clears.
		JSONArray array = json.optJSONArray("actions");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) actions.add(ModelFactory.getInstance().parseSocialLoyaltyAction(o));
			}
		}
	}

	@Override
	public SocialLoyaltyActionGroup getGroup() {
		return group;
	}

	@Override
	public List<SocialLoyaltyAction> getActions() {
		return actions;
	}
}
