/*
 * Signup field parsed from JSON that adds picker options to the base field data, one option object
 * per entry of the "options" array.
 */
package com.elririo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PickerSignupFieldImpl extends SignupFieldImpl implements PickerSignupField {

	private static final long serialVersionUID = 1L;

	private List<PickerSignupFieldOption> options;

	@Override
	public List<PickerSignupFieldOption> getOptions() {
		return options;
	}

	@Override
	void populateFromJson(JSONObject obj) {
		// The base class parses the shared field data first.
		super.populateFromJson(obj);
		
		JSONArray optArray = obj.optJSONArray("options");
		if (optArray != null) {
			// options stays null when the JSON has no "options" array; an empty array gives an
			// empty list.
			options = new ArrayList<PickerSignupFieldOption>();
			
			for (int i = 0; i < optArray.length(); i++) {
				PickerSignupFieldOptionImpl option = new PickerSignupFieldOptionImpl();
				option.populateFromJson(optArray.optJSONObject(i));
				
				options.add(option);
			}
		}
	}

}
