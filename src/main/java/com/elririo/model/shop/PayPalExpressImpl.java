/*
 * Builds PayPal Express payments on top of PaymentMethodImpl. parseJson fills the shared fields
 * through fromJson first, and then reads the three PayPal strings.
 */
package com.elririo.model.shop;

import org.json.JSONObject;

/**
 * A PayPal Express payment read from a payment JSON object, or created empty for checkout.
 */
public class PayPalExpressImpl extends PaymentMethodImpl implements PayPalExpress {

    private static final long serialVersionUID = 1L;

    private String paypalToken;
    private String payerId;
    private String paypalAccount;

    public PayPalExpressImpl() {
        // Fixes the type at creation, so a payment created empty for checkout already reports
        // PayPalExpress before any JSON is read.
        super(Type.PayPalExpress);
    }

    public void parseJson(JSONObject json) {
        fromJson(json);
        // Set after fromJson, which may have taken another type from "payment_type" or "type", so
        // a parsed object always reports PayPalExpress.
        methodType = Type.PayPalExpress;
        // optString gives "" for a missing key, so after parsing these three fields are empty
        // rather than null.
        paypalToken = json.optString("paypal_token");
        payerId = json.optString("payer_id");
        paypalAccount = json.optString("paypal_account");
    }

    /**
     * The server's description, else the PayPal account.
     */
    @Override
    public String getDescription() {
        // Falls back when the description is null (never parsed) or empty; e.g. description ""
        // with account "acct" returns "acct".
        return (description != null && description.length() > 0) ? description : paypalAccount;
    }

    @Override
    public String getPaypalToken() {
        return paypalToken;
    }

    @Override
    public String getPayerId() {
        return payerId;
    }

    @Override
    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    @Override
    public String getPaypalAccount() {
        return paypalAccount;
    }
}
