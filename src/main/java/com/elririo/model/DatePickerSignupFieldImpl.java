/*
 * A date-picker signup field that adds minimum age and year visibility to the base field's JSON
 * parsing.
 */
package com.elririo.model;

import org.json.JSONObject;

class DatePickerSignupFieldImpl extends SignupFieldImpl implements
		DatePickerSignupField {
	private static final long serialVersionUID = 1L;
	private int minAge;
	private boolean isYearShown;
	@Override
	public int getMinAge() {
		
		return this.minAge;
	}
	@Override
	void populateFromJson(JSONObject json) {
		super.populateFromJson(json);
		// minAge is -1 when min_age is absent. The year is shown unless show_year is false.
		this.minAge = json.optInt("min_age", -1);
		this.isYearShown = json.optBoolean("show_year", true);
	}
	@Override
	public boolean isYearShown() {
		return this.isYearShown;
	}

}
