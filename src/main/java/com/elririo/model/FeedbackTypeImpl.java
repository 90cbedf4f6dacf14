/*
 * Feedback topic parsed from JSON; getId gives its id and toString gives the name for display.
 */
package com.elririo.model;

import org.json.JSONObject;

/**
 * A topic the user can pick when sending feedback; the picker shows its name (toString).
 */
class FeedbackTypeImpl implements FeedbackType {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	void parseJson(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		// After parseJson, a missing name gives an empty string rather than null.
		return name;
	}
}
