/*
 * Contract for a shipping or billing address: name, company, street lines, city, state, zip,
 * country, phone and email, a default flag and a JSON form. Company and email have getters only;
 * every other field can also be set, so a form can fill an address field by field.
 */
package com.elririo.model.shop;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A shipping or billing address; the address id is the key the address list and checkout use.
 */
public interface Address extends Serializable {
    String getAddressId();

    void setAddressId(String addressId);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getCompany();

    String getStreet1();

    void setStreet1(String street1);

    String getStreet2();

    void setStreet2(String street2);

    String getCity();

    void setCity(String city);

    String getState();

    void setState(String state);

    String getZip();

    void setZip(String zip);

    String getCountry();

    void setCountry(String country);

    String getPhone();

    void setPhone(String phone);

    String getEmail();

    /**
     * Two lines for the address pickers: the name, then street, city, state and zip.
     */
    String getDisplayText();

    boolean isDefault();

    void setDefault(boolean isDefault);

    /**
     * The address under the keys it is read from.
     */
    JSONObject toJson();
}
