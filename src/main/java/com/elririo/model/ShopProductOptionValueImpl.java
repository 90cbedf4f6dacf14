/*
 * Holds one option value of a variant: its numeric id, display name, parent type id and name,
 * image, and an availability flag that starts true and changes only through setAvailable.
 * populateFromJson does the parsing, and both other populate methods build on it.
 * populateFromJsonWithTypeMap fills a missing type name from a type-id-to-name map. The getters
 * map fields under other names: getId returns the display name, getName the type id and getValue
 * the type name.
 */
package com.elririo.model;

import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.utils.StringUtils;

import java.util.Map;

import org.json.JSONObject;

class ShopProductOptionValueImpl  implements ShopProductOptionValue {

	private static final long serialVersionUID = 5730972064945838127L;
	private boolean isAvaiable = true;
	private String image;
	private int valueID;
	private String valueName;
	private String typeName;
	private String typeID;

	@Override
	public String getId() {
		return valueName;
	}
	void populateFromJson(final JSONObject jsonObj) {
		valueID = jsonObj.optInt("id");
		valueName = jsonObj.optString("display_name");
		typeID = jsonObj.optString("option_type_id");
		typeName = jsonObj.optString("option_type_display_name");
		image = jsonObj.optString("image");
	}

	void populateFromJsonWithTypeMap(final JSONObject jsonObj, final Map<String, String> typeMapping) {
		populateFromJson(jsonObj);
		// The map is consulted only when the value's own type name is empty. A type id missing
		// from the map leaves typeName null.
		if (StringUtils.isEmptyOrNull(typeName) && typeMapping != null && !typeMapping.isEmpty()) {
			typeName = typeMapping.get(typeID);
		}
	}

	@Override
	public void setAvailable(boolean available) {
		isAvaiable = available;
	}

	@Override
	public String getName() {
		return typeID;
	}

	void populateFromPlainJson(JSONObject jsonObj) {
        populateFromJson(jsonObj);
    }
	@Override
	public String getValue() {
		return typeName;
	}
	@Override
	public boolean isAvailable() {
		return isAvaiable;
	}
	@Override
	public String getImageUrl() {
		return image;
	}
	@Override
	public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ShopProductOptionValueImpl other = (ShopProductOptionValueImpl)obj;
        // Type ids are compared, ignoring case, only when both are non-empty; otherwise valueID
        // alone decides. Example: "Size" against "size", or "" against "Color", with valueID 5 on
        // both sides compares equal.
        if (StringUtils.isNotEmpty(typeID) && StringUtils.isNotEmpty(other.typeID)
        		&& !typeID.equalsIgnoreCase(other.typeID)) {
        	return false;
        } else if (valueID != other.valueID)
            return false;
        return true;
    }
	
	 @Override
	 public int hashCode() {
		 final int prime = 31;
		 int hashCode = prime;
		 // Only valueID: equals can hold across type ids that differ in case or are empty.
		 // Example: valueID 5 gives 31 * 31 + 5 = 966.
		 hashCode = hashCode*prime + valueID;
		 return hashCode;
	 }
}
