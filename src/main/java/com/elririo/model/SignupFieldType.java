/*
 * Maps each sign-up field type to the attribute string used in JSON and to the class that
 * newSignupField instantiates. Types declared with only a string use SignupFieldImpl, while
 * DatePicker and Picker name their own classes. Lookup scans the values in declaration order and
 * falls back to Unknown when nothing matches.
 */
package com.elririo.model;

import org.json.JSONObject;

public enum SignupFieldType {

    String("string"),
    Image("image"),
    Password("password"),
    DatePicker("datepicker", DatePickerSignupFieldImpl.class),
    Picker("picker", PickerSignupFieldImpl.class),
    ZipCode("zipcode"),
    Phone("phone"),
    Email("email"),
	Numeric("numeric"),
	NumericWithScanner("numericwithscanner"),
	UserAcceptanceCheckBox("user_acceptance_checkbox"),
	FavoriteShop("favorite_shop_selector"),
	Empty(""),
    Unknown("unknown");


	private String attributeName;
	private Class signupFieldClass;
	 
	private SignupFieldType(final String attributeName) {
	  this(attributeName, SignupFieldImpl.class);
	}
  
	private SignupFieldType(final String attributeName, final Class signupFieldClass) {
		this.attributeName = attributeName;
		this.signupFieldClass = signupFieldClass;
	}

  
	/**
	 * The match is exact and case-sensitive. Example: "phone" returns Phone, but "Phone" returns
	 * Unknown. An empty string returns Empty.
	 */
	public static SignupFieldType fromAttributeName(final String attributeName) {
		for (SignupFieldType signupField : SignupFieldType.values()) {
			if (attributeName.equals(signupField.getAttributeName())) {
				return signupField;
			}
		}
		return SignupFieldType.Unknown;
	}
	
	public static SignupFieldType fromJson(final JSONObject jsonObj) {
		// A missing type key gives "", so the result is Empty.
		return SignupFieldType.fromAttributeName(jsonObj.optString("type"));
	}
	
	public String getAttributeName() {
		return this.attributeName;
	}
	
	/**
	 * Instantiates the mapped class reflectively through its no-argument constructor. If that
	 * throws, the stack trace is printed and null is returned.
	 */
	public SignupField newSignupField() {
		SignupField signupField = null;
		try {
			signupField = (SignupField) signupFieldClass.newInstance();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return signupField;
	}
}
