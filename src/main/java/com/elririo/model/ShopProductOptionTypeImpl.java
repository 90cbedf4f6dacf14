/*
 * Parses one product option type (its id, name and option values) from JSON and compares types by
 * id. populateFromJson writes the type id into each value's JSON object before the value parses
 * it, so every value learns its parent type. populateFromJsonWithValues runs that and then
 * rebuilds the value list through populateFromPlainJson. That method reads the same fields, so the
 * rebuilt values still see the option_type_id written by the first pass.
 */
package com.elririo.model;

import com.elririo.model.shop.ShopProductOptionType;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopProductOptionTypeImpl implements ShopProductOptionType {

    private static final long serialVersionUID = 3824671599445815353L;
    private List<ShopProductOptionValue> optionTypeValues;
    private String typeID;
    private String typeName;

    ShopProductOptionTypeImpl() {
    }

  
    @Override
    public String getTypeID() {
    	return typeID;
	}
    
    void populateFromJson(JSONObject jsonObj) {
        typeID = jsonObj.optString("id");
        // display_name is preferred, and name is used only when the display name is empty or null.
        typeName = jsonObj.optString("display_name");
        if (StringUtils.isEmptyOrNull(typeName)) {
            typeName = jsonObj.optString("name");
        }
        optionTypeValues = new ArrayList<ShopProductOptionValue>();
        final JSONArray valuesArr = jsonObj.optJSONArray("option_values");
        if (valuesArr != null) {
            for (int i = 0; i < valuesArr.length(); i++) {
                final JSONObject jsonObject = valuesArr.optJSONObject(i);
                try {
                    // Changes the caller's JSON object in place; ShopProductOptionValueImpl then
                    // reads option_type_id from it.
                    jsonObject.put("option_type_id", typeID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final ShopProductOptionValueImpl optionValue
                        = new ShopProductOptionValueImpl();
                optionValue.populateFromJson(jsonObject);
                optionTypeValues.add(optionValue);
            }
        }
    }

    @Override
    public String getTypeName() {
		return typeName;
	}

    void populateFromJsonWithValues(JSONObject jsonObj) {
        populateFromJson(jsonObj);
        // Replaces the list that populateFromJson just built.
        optionTypeValues = new ArrayList<ShopProductOptionValue>();
        final JSONArray valuesArr = jsonObj.optJSONArray("option_values");
        if (valuesArr != null) {
            for (int i = 0; i < valuesArr.length(); i++) {
                final JSONObject jsonObject = valuesArr.optJSONObject(i);
                final ShopProductOptionValueImpl optionValue
                        = new ShopProductOptionValueImpl();
                optionValue.populateFromPlainJson(jsonObject);
                optionTypeValues.add(optionValue);
            }
        }
    }

    @Override
    public List<ShopProductOptionValue> getOptionTypeValues() {
        return optionTypeValues;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ShopProductOptionTypeImpl other = (ShopProductOptionTypeImpl) obj;
        // Ids are compared ignoring case. When this object's typeID is null, any other instance of
        // the class compares equal.
        if (typeID != null && !typeID.equalsIgnoreCase(other.typeID))
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
    	// Example: type id "a" hashes to 97 + 31 = 128.
    	int hashCode = 31;
    	hashCode = typeID.hashCode() + hashCode;
    	return hashCode;
    }
}
