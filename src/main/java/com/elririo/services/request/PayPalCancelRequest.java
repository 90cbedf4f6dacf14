/*
 * Cancels a PayPal Express payment during checkout. The caller stores the payment with setPayment.
 * buildParams wraps it in a one-element "payments" array holding its type and token, getEndpoint
 * appends "/cancel" to the checkout endpoint, and parseResponse reports the server's success flag.
 */
package com.elririo.services.request;

import com.elririo.model.shop.PayPalExpress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPalCancelRequest extends CheckoutRequest {

    private PayPalExpress payment;

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {

        // Returns a Boolean from is_success, which is false when the key is missing. It returns
        // null when there is no "response" object at all, so callers can tell a missing reply from
        // a refusal.
        JSONObject response = jsonResponse.optJSONObject("response");
        if(response != null) {
            Boolean isSuccess = response.optBoolean("is_success", false);
            return isSuccess;
        }

        return null;
    }

    public void setPayment(PayPalExpress payment) {
        this.payment = payment;
    }

    protected JSONObject buildPaymentJson(PayPalExpress payment) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("payment_type", payment.getMethodType().getTypeName());
            jsonObject.put("paypal_token", payment.getPaypalToken());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected String getEndpoint() {
        String endpoint = super.getEndpoint();
        endpoint += "/cancel";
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
     * Without a payment, the array is sent empty rather than omitted.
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
