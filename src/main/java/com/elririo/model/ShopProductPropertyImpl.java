/*
 * Reads a product property's id, name and value from JSON. populateFromJson takes the display
 * name, and populateFromJsonWithName then replaces it with property_name. ShopProductImpl matches
 * that name against Brand.
 */
package com.elririo.model;

import com.elririo.model.shop.ShopProductProperty;

import org.json.JSONObject;

class ShopProductPropertyImpl implements ShopProductProperty {

    private static final long serialVersionUID = 1L;

    private int propertyID;
	private String name;
	private String value;

	@Override
	public String getName() {
		return name;
	}


	void populateFromJson(JSONObject jsonObj) {
        propertyID = jsonObj.optInt("property_id");
        name = jsonObj.optString("property_display_name");
        value = jsonObj.optString("property_value");
    }
	
	@Override
	public String getValue() {
		return value;
	}
	
	void populateFromJsonWithName(JSONObject jsonObj) {
		populateFromJson(jsonObj);
		// A missing property_name key overwrites the display name with "".
		name = jsonObj.optString("property_name");
	}
}
