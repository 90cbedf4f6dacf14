package com.elririo.model.shop;

import org.json.JSONObject;

/**
 * A PayPal Express payment read from an order-payment JSON object, or created empty for checkout.
 */
public class PayPalExpressImpl extends PaymentMethodImpl implements PayPalExpress {

    private static final long serialVersionUID = 1L;

    public PayPalExpressImpl() {
        super(Type.PayPalExpress);
    }

    public void parseJson(JSONObject json) {
        fromJson(json);
        methodType = Type.PayPalExpress;
    }
}
