/*
 * Reports back to checkout, at "/paypal/return", after the payer comes back from PayPal.
 * setPayment stores the PayPal Express payment, and buildParams sends it as a one-element
 * "payments" array with its type, token and payer id; response parsing is inherited.
 */
package com.elririo.services.request;

import com.elririo.model.shop.PayPalExpress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPalReturnRequest extends CheckoutRequest {

   private PayPalExpress payment;

   public void setPayment(PayPalExpress payment) {
        this.payment = payment;
   }

   protected JSONObject buildPaymentJson(PayPalExpress payment) {

       JSONObject jsonObject = new JSONObject();

       try {
           // All three values are read from the stored payment field; buildPaymentsArray passes
           // that same object as the argument.
           jsonObject.put("payment_type", this.payment.getMethodType().getTypeName());
           jsonObject.put("paypal_token", this.payment.getPaypalToken());
           jsonObject.put("payer_id", this.payment.getPayerId());
       }
       catch (JSONException e) {
           e.printStackTrace();
       }

       return jsonObject;
   }

    @Override
    protected String getEndpoint() {
        String endpoint = super.getEndpoint();
        endpoint += "/paypal/return";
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

    protected JSONArray buildPaymentsArray() {
        JSONArray paymentsArray = new JSONArray();
        // With no payment set, "payments" is sent as an empty array.
        if(payment != null) {
            JSONObject paymentObj = buildPaymentJson(payment);
            paymentsArray.put(paymentObj);
        }
        return paymentsArray;
    }

}
