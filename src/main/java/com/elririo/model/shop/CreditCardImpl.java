/*
 * Card data read from JSON by parseJson or set field by field through the setters. Expiration is
 * kept as one Date on the first of the month; getExpirationMonth and getExpirationYear read it
 * back through Calendar in the same default time zone it was built in, so month and year
 * round-trip. getDescription builds a label when the shared description is blank.
 */
package com.elririo.model.shop;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * A credit card read from a saved-method or order-payment JSON object, or filled in by the
 * billing form.
 */
public class CreditCardImpl extends PaymentMethodImpl implements CreditCard {

    private static final long serialVersionUID = 1L;

    private String cardType;
    private String cardNumber;
    private String maskedNumber;
    private String cvv;
    private String firstName;
    private String lastName;
    private Date expirationDate;

    public CreditCardImpl() {
        super(Type.CreditCard);
    }

    /**
     * Expiration comes from "expiration_month" (1-12) and "expiration_year"; it stays null when
     * either is missing.
     */
    public void parseJson(JSONObject json) {
        // The superclass reads the shared payment fields first; the type is then set back to
        // CreditCard so this object stays a card whatever that step read.
        fromJson(json);
        methodType = Type.CreditCard;
        cardType = json.optString("card_type");
        cardNumber = json.optString("card_number");
        // Without "masked_number" the card number is used as the masked number.
        maskedNumber = json.optString("masked_number", cardNumber);
        firstName = json.optString("first_name");
        lastName = json.optString("last_name");
        int month = json.optInt("expiration_month", 0);
        int year = json.optInt("expiration_year", 0);
        if (month > 0 && year > 0) {
            // cal.clear resets every field, so the date has no time part: month 3 becomes Calendar
            // index 2, day 1, at midnight.
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(year, month - 1, 1);
            expirationDate = cal.getTime();
        }
    }

    /**
     * The server's description, else the card type and the masked number.
     */
    @Override
    public String getDescription() {
        if (description != null && description.length() > 0) return description;
        // For example card type "Gold" and masked number "****1234" give "Gold ****1234"; a null
        // type gives just the masked number.
        return (cardType != null ? cardType + " " : "") + (maskedNumber != null ? maskedNumber : "");
    }

    @Override
    public void setCode(String code) {
        // Writes the inherited code field.
        this.code = code;
    }

    @Override
    public String getCardType() {
        return cardType;
    }

    @Override
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public String getMaskedNumber() {
        return maskedNumber;
    }

    @Override
    public void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }

    @Override
    public String getCvv() {
        return cvv;
    }

    @Override
    public void setCvv(String cvv) {
        this.cvv = cvv;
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

    @Override
    public String getFullName() {
        return firstName + " " + lastName;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate;
    }

    @Override
    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public int getExpirationMonth() {
        // Calendar months run 0 to 11, so 1 is added back, but only when there is a date: a null
        // date gives 0 + 0 = 0.
        return expirationField(Calendar.MONTH) + (expirationDate != null ? 1 : 0);
    }

    @Override
    public int getExpirationYear() {
        return expirationField(Calendar.YEAR);
    }

    private int expirationField(int field) {
        // Without a date both month and year are 0.
        if (expirationDate == null) return 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(expirationDate);
        return cal.get(field);
    }

    @Override
    public void setBillingAddress(Address address) {
        // Stored in the inherited billingAddress field.
        this.billingAddress = address;
    }
}
