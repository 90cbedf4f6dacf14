/*
 * Reads a sign-up validation pattern's regex and error message from JSON. A missing regex key
 * gives an empty string, which makes SignupFieldImpl drop the pattern.
 */
package com.elririo.model;

import org.json.JSONObject;

class SignupFieldPatternImpl implements SignupFieldPattern {

	private static final long serialVersionUID = 1L;

	private String regex;
	private String errorMsg;
	
	
	@Override
	public String getRegex() {
		return regex;
	}

	void populateFromJson(final JSONObject jsonObj) {
		this.regex = jsonObj.optString("regex");
		this.errorMsg = jsonObj.optString("error_msg");
	}

	@Override
	public String getErrorMessage() {
		return errorMsg;
	}
}
