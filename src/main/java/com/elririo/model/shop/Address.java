package com.elririo.model.shop;

import java.io.Serializable;

/**
 * A shipping or billing address.
 */
public interface Address extends Serializable {
    String getFirstName();

    String getLastName();

    String getCompany();

    String getStreet1();

    String getStreet2();

    String getCity();

    String getState();

    String getZip();

    String getCountry();

    String getPhone();

    String getEmail();

    String getAddressId();

    boolean isDefault();
}
