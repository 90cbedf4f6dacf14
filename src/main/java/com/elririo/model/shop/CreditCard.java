/*
 * Contract for a card payment method: its code setter, card type, full and masked numbers, cvv,
 * cardholder names, expiration date with month and year parts, and billing address. Month and year
 * are derived from the single expiration date.
 */
package com.elririo.model.shop;

import java.util.Date;

/**
 * A saved or entered credit card; its code is the saved payment id.
 */
public interface CreditCard extends PaymentMethod {
    void setCode(String code);

    String getCardType();

    void setCardType(String cardType);

    String getCardNumber();

    void setCardNumber(String cardNumber);

    String getMaskedNumber();

    void setMaskedNumber(String maskedNumber);

    String getCvv();

    void setCvv(String cvv);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    /**
     * First and last name joined by a space.
     */
    String getFullName();

    Date getExpirationDate();

    void setExpirationDate(Date expirationDate);

    /**
     * Month (1-12) and year of the expiration date, 0 when there is none.
     */
    int getExpirationMonth();

    int getExpirationYear();

    void setBillingAddress(Address address);
}
