/*
 * Friend parsed from JSON into a name and two separate ids, taken from "id" and "user_id".
 */
package com.elririo.model;

import com.elririo.model.store.Friend;

import org.json.JSONObject;

/**
 * A friend of the user, who can receive gifts and tickets.
 */
class FriendImpl implements Friend {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Kept apart from id; the two come from different keys, and each is an empty string when its
	 * key is absent.
	 */
	private String userId;

	void parseJson(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
		userId = json.optString("user_id");
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getUserId() {
		return userId;
	}
}
