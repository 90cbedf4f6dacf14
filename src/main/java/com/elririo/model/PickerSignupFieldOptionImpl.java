/*
 * Picker option filled from one JSON object by populateFromJson; a missing "id" or "label" becomes
 * an empty string.
 */
package com.elririo.model;

import org.json.JSONObject;

class PickerSignupFieldOptionImpl implements PickerSignupFieldOption {

	private static final long serialVersionUID = 1L;
	
	private String id;
	private String label;

	@Override
	public String getLabel() {
		return label;
	}
	
	void populateFromJson(JSONObject obj) {
		id = obj.optString("id");
		label = obj.optString("label");
	}

	@Override
	public String getId() {
		return id;
	}

}
