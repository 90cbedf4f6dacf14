package com.elririo.model;

import com.elririo.model.shop.Address;

import org.json.JSONObject;

/**
 * A shipping or billing address read from JSON (ModelFactory.parseAddress).
 */
public class AddressImpl implements Address {

    private static final long serialVersionUID = 1L;

    private String addressId;
    private String firstName;
    private String lastName;
    private String company;
    private String street1;
    private String street2;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String phone;
    private String email;
    private boolean isDefault;

    public void parseJson(JSONObject json) {
        addressId = json.optString("address_id", json.optString("id"));
        firstName = json.optString("first_name");
        lastName = json.optString("last_name");
        company = json.optString("company");
        street1 = json.optString("street1");
        street2 = json.optString("street2");
        city = json.optString("city");
        state = json.optString("state");
        zip = json.optString("zip");
        country = json.optString("country");
        phone = json.optString("phone");
        email = json.optString("email");
        isDefault = json.optBoolean("is_default", false);
    }

    @Override
    public String getAddressId() {
        return addressId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getCompany() {
        return company;
    }

    @Override
    public String getStreet1() {
        return street1;
    }

    @Override
    public String getStreet2() {
        return street2;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public String getZip() {
        return zip;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }
}
