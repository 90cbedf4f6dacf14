/*
 * Address that is filled by parseJson or by its setters and written back out by toJson under the
 * same keys it reads. The field names differ from the wire names: street1 is "address", street2 is
 * "address2", zip is "zip_code" and phone is "phone_number". getDisplayText builds a two-line
 * label from a subset of the fields.
 */
package com.elririo.model;

import com.elririo.model.shop.Address;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shipping or billing address read from JSON (ModelFactory.parseAddress), with the keys the
 * address and purchase requests send.
 */
public class AddressImpl implements Address {

    private static final long serialVersionUID = 1L;

    /**
     * Sent back by toJson, so an address read from the server keeps its id when it is written out
     * again.
     */
    private String addressId;
    private String firstName;
    private String lastName;
    private String company;
    /**
     * Read and written under the key "address"; street2 uses "address2".
     */
    private String street1;
    private String street2;
    private String city;
    private String state;
    /**
     * Read and written under "zip_code".
     */
    private String zip;
    private String country;
    /**
     * Read and written under "phone_number".
     */
    private String phone;
    private String email;
    /**
     * false unless the JSON holds a true "is_default".
     */
    private boolean isDefault;

    /**
     * optString returns an empty string for a missing key, so after parsing every string field is
     * non-null even when the key is absent.
     */
    public void parseJson(JSONObject json) {
        addressId = json.optString("address_id");
        firstName = json.optString("first_name");
        lastName = json.optString("last_name");
        company = json.optString("company");
        street1 = json.optString("address");
        street2 = json.optString("address2");
        city = json.optString("city");
        state = json.optString("state");
        zip = json.optString("zip_code");
        country = json.optString("country");
        phone = json.optString("phone_number");
        email = json.optString("email");
        isDefault = json.optBoolean("is_default", false);
    }

    @Override
    public String getAddressId() {
        return addressId;
    }

    @Override
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * There is no setter for this field, so company is set only through parseJson.
     */
    @Override
    public String getCompany() {
        return company;
    }

    @Override
    public String getStreet1() {
        return street1;
    }

    @Override
    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    @Override
    public String getStreet2() {
        return street2;
    }

    @Override
    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String getZip() {
        return zip;
    }

    @Override
    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getEmail() {
        return email;
    }

    /**
     * Two lines: the name, then the street, city, state and zip; street2, company, country, phone
     * and email are left out. For example, first "First", last "Last", street1 "1 Main St", city
     * "Town", state "ST" and zip "00000" give "First Last\n1 Main St, Town, ST 00000". A null
     * field prints as "null".
     */
    @Override
    public String getDisplayText() {
        return firstName + " " + lastName + "\n" + street1 + ", " + city + ", " + state + " " + zip;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Uses the same keys that parseJson reads, so a parsed address written out again keeps its key
     * names. For a null field, put removes the key, so that key is left out of the JSON.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("address_id", addressId);
            json.put("first_name", firstName);
            json.put("last_name", lastName);
            json.put("company", company);
            json.put("address", street1);
            json.put("address2", street2);
            json.put("city", city);
            json.put("state", state);
            json.put("zip_code", zip);
            json.put("country", country);
            json.put("phone_number", phone);
            json.put("email", email);
            // Always written, as a JSON boolean.
            json.put("is_default", isDefault);
        } catch (JSONException e) {
        }
        return json;
    }
}
