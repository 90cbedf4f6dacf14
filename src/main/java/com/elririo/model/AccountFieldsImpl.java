/*
 * Parses the signup configuration into new-user and cardholder field lists, and derives the
 * required fields as the editable new-user fields. Parsing also changes shared app state: a
 * FavoriteShop field stores its default shop and marks an anonymous token as required.
 */
package com.elririo.model;

import com.elririo.model.store.Shop;
import com.elririo.utils.settings.AppStateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountFieldsImpl implements AccountFields, Serializable {
	AccountFieldsImpl(){
		
	}
	
	private static final long serialVersionUID = 1L;
	private List<SignupField> newLoyaltySignupFields;
	private List<SignupField> existingLoyaltySignupFields;
	/**
	 * Each object entry is built by the factory for its type and then filled from the JSON.
	 * Non-object entries are skipped, and Unknown types are not added. The FavoriteShop side
	 * effects run whenever such a field is parsed.
	 */
	private static void parseFieldArray(JSONArray array, List<SignupField> target){
		for (int i=0; i< array.length(); i++){
			JSONObject field = array.optJSONObject(i);
			if (field != null){
				SignupFieldImpl signupField = (SignupFieldImpl) SignupFieldType.fromJson(field).newSignupField();
				signupField.populateFromJson(field);
				if (signupField.getType() != SignupFieldType.Unknown){
					target.add(signupField);
				}
				if (signupField.getType() == SignupFieldType.FavoriteShop){
					if (field.has("default_store") == true){
						Shop shop = ModelFactory.getInstance().parseShop(field.optJSONObject("default_store"));
						AppStateManager.getInstance().setDefaultShop(shop);
					}

					AppStateManager.getInstance().setAnonymousTokenIsRequired(true);

				}
			}
		}
	}
	@Override
	public List<SignupField> getNewUserFields() {
		return this.newLoyaltySignupFields;
	}
	/**
	 * A missing array leaves its list null rather than empty, so the getters can return null. A
	 * null json changes nothing.
	 */
	void loadFromJson(JSONObject json){
		if (json != null){
			JSONArray newUserFields = json.optJSONArray("inputs_newuser");
			if (newUserFields != null){
				 newLoyaltySignupFields= new ArrayList<SignupField>();
				 parseFieldArray(newUserFields, newLoyaltySignupFields);
			}
			JSONArray existingUserFields = json.optJSONArray("inputs_cardholder");
			if (existingUserFields != null){
				existingLoyaltySignupFields= new ArrayList<SignupField>();
				parseFieldArray(existingUserFields, existingLoyaltySignupFields);
			
			}
			
			
		}
	}
	@Override
	public List<SignupField> getExistingUserFields() {
		return this.existingLoyaltySignupFields;
	}
	@Override
	public List<SignupField> getNewUserRequiredFields() {
		// Returns a new list on each call. It is empty when no new-user fields were loaded.
		List<SignupField > requiredFields = new ArrayList<SignupField>();
		if (this.newLoyaltySignupFields != null){
			for (SignupField f : this.newLoyaltySignupFields ){
				if (f.isEditable() == true){
					requiredFields.add(f);
				}
			}
		}
		return requiredFields; 
	}

}
