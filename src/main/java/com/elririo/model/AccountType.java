/*
 * Account types, each paired with the server name it is matched against.
 */
package com.elririo.model;

import java.util.ArrayList;
import java.util.List;

public enum AccountType {
	Unknown("Unknown"), Anonymous("Anonymous"), Alert("Alert"), Facebook("facebook"), BrandFacebook("brand_w_Facebook"),  WhiteLabel("Brand"),  Signup("Signup");

	private String typeName;

	AccountType(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Matches case-insensitively, for example "FACEBOOK" gives Facebook. brand_w_Facebook also
	 * maps to Facebook, and an unmatched or null name gives Unknown.
	 */
	public static AccountType fromName(String name) {
		for (AccountType type : AccountType.values()) {
			if (type.getTypeName().equalsIgnoreCase(name)) {

				return type == BrandFacebook ? Facebook : type;
			}
		}
		return Unknown;
	}
	public static List<AccountType> getDefaultTypes(){
		List<AccountType> result = new ArrayList<AccountType>();
		result.add(Anonymous);
		result.add(Facebook);
		result.add(WhiteLabel);
		return result;
	}
	public String getTypeName() {
		return typeName;
	}
	
	public String getProviderKey() {
		// Only Facebook yields "fb"; every other type, Unknown included, yields "alert".
		return this == Facebook ?  "fb" : "alert";
	}
}
