/*
 * Tells checkout, at "/payment/update", which PayPal Express payment type is chosen. buildParams
 * turns the payment set by setPayment into a "payments" array of at most one object; response
 * parsing is inherited.
 */
package com.elririo.services.request;

import com.elririo.model.shop.PayPalExpress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPalPaymentUpdateRequest extends CheckoutRequest {

    private PayPalExpress payment;

    public void setPayment(PayPalExpress payment) {
        this.payment = payment;
    }

    protected JSONObject buildPaymentJson(PayPalExpress payment) {

        JSONObject jsonObject = new JSONObject();

        try {
            // Only the type name is sent here, whereas the cancel and return requests also send
            // the PayPal token.
            jsonObject.put("payment_type", payment.getMethodType().getTypeName());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected String getEndpoint() {
        String endpoint = super.getEndpoint();
        endpoint += "/payment/update";
        return endpoint;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params =  super.buildParams();
        if(params == null) {
            params = new HashMap<String, Object>();
        }

        JSONArray paymentsArray = buildPaymentsArray();
        params.put("payments", paymentsArray);

        return params;
    }

    /**
     * An unset payment produces an empty array, which is still put under "payments".
     */
    protected JSONArray buildPaymentsArray() {
        JSONArray paymentsArray = new JSONArray();
        if(payment != null) {
            JSONObject paymentObj = buildPaymentJson(payment);
            paymentsArray.put(paymentObj);
        }
        return paymentsArray;
    }

}
