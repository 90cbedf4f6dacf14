package com.elririo.model.shop;

import org.json.JSONObject;

/**
 * A credit card read from a payment-profile or order-payment JSON object.
 */
public class CreditCardImpl extends PaymentMethodImpl implements CreditCard {

    private static final long serialVersionUID = 1L;

    public CreditCardImpl() {
        super(Type.CreditCard);
    }

    public void parseJson(JSONObject json) {
        fromJson(json);
        methodType = Type.CreditCard;
    }
}
