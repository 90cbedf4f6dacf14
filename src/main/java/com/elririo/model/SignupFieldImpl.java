/*
 * Reads one sign-up field from JSON, resolving its type through SignupFieldType. Only validation
 * patterns with a non-empty regex are kept. The boolean flags default to false when their keys are
 * absent. patterns stays null unless the JSON has a patterns key. With the key present but not an
 * array, or with no entry holding a regex, patterns is an empty list.
 */
package com.elririo.model;

import com.elririo.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SignupFieldImpl implements SignupField, Serializable  {

	private static final long serialVersionUID = 1L;

	private SignupFieldType type;
	private String label;
	private String hintText;
	private String instructionText;
	private String id;
	private boolean isOptional;
	private boolean isRequiredForLoyalty;
	private boolean isEditable;
	private List<SignupFieldPattern> patterns;
	
	void populateFromJson(final JSONObject jsonObj) {

		this.label = jsonObj.optString("label");
		this.hintText = jsonObj.optString("hint_text");
		this.instructionText = jsonObj.optString("instruction_text");
		this.id = jsonObj.optString("id");
		// An unrecognised type string becomes Unknown. A missing type key gives "", which matches
		// Empty.
		this.type = SignupFieldType.fromAttributeName(jsonObj.optString("type"));
		this.isOptional = jsonObj.optBoolean("optional", false);
		this.isRequiredForLoyalty = jsonObj.optBoolean("is_reqd_loyalty", false);
		this.isEditable = jsonObj.optBoolean("can_edit", false);
		// A missing key leaves patterns null, while a present key always gives a list, so callers
		// see a difference between the two.
		if(jsonObj.has("patterns")) {
			patterns = new ArrayList<SignupFieldPattern>();
			final JSONArray array = jsonObj.optJSONArray("patterns");
	    	if(array != null) {
	    		for(int i = 0;i<array.length(); i++) {
	    			final JSONObject jObj = array.optJSONObject(i);
	    			// Array entries that are not JSON objects are skipped.
	    			if(jObj != null) {
	    				final SignupFieldPatternImpl pattern = new SignupFieldPatternImpl();
	    				pattern.populateFromJson(jObj);
	    				// Patterns with an empty regex are dropped.
	    				if(StringUtils.isNotEmpty(pattern.getRegex())) {
	    					patterns.add(pattern);
	    				}
	    			}
	    		}
	    	}
		}
	}

	@Override
	public SignupFieldType getType() {
		return type;
	}

	@Override
	public String getLabel() {
		return label;
	}
	@Override
	public String getHintText() {
		return hintText;
	}

	@Override
	public String getInstructionText() {
		return instructionText;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public boolean isOptional() {
		return isOptional;
	}

	@Override
	public boolean isRequiredForLoyalty() {
		return isRequiredForLoyalty;
	}

	@Override
	public boolean isEditable() {
		return isEditable;
	}

	@Override
	public List<SignupFieldPattern> getPatterns() {
		return patterns;
	}
}
