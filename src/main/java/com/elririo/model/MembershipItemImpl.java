/*
 * Membership parsed from JSON into an id and a name; absent keys give empty strings.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * A membership the user holds.
 */
class MembershipItemImpl implements MembershipItem {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	void parseJson(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
	}
}
