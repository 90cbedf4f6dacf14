/*
 * Updates the checkout payment by posting to the checkout path with /payment/update appended.
 * Payments are collected through addPayment and each one is serialized by paymentToJson. A credit
 * card contributes its type, number, expiry, security code and holder name. Every entry also
 * carries the single billing address set through setBillingAddress. The payments array is sent
 * even when it is empty.
 */
package com.elririo.services.request;

import com.elririo.model.shop.Address;
import com.elririo.model.shop.CreditCard;
import com.elririo.model.shop.PaymentMethod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentUpdateRequest extends CheckoutRequest {

    /**
     * Created lazily by addPayment, so it stays null until the first payment is added.
     */
    private List<PaymentMethod> payments;
    private Address billingAddress;
    /**
     * This class has no setter for the flag, so is_default in the billing address is false.
     */
    private boolean isDefault = false;


    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void  addPayment(PaymentMethod method){
        if (payments == null){
            payments = new ArrayList<PaymentMethod>();
        }
        payments.add(method);
    }


    protected JSONObject paymentToJson(PaymentMethod paymentMethod){
        JSONObject obj = new JSONObject();
        try
        {

            // Both the type tag and the runtime class must match. A payment that fails either
            // check produces an object holding only the billing address, or an empty object when
            // no address is set.
            if (paymentMethod.getMethodType() == PaymentMethod.Type.CreditCard && paymentMethod instanceof CreditCard){
                CreditCard card = (CreditCard) paymentMethod;
                obj.put("payment_type", card.getMethodType().getTypeName());
                obj.put("card_type",  card.getCardType());
                obj.put("card_number", card.getCardNumber());

                java.util.Calendar cal = Calendar.getInstance();
                cal.setTime(card.getExpirationDate());

                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; a January expiry sends
                // expiration_month 1.
                obj.put("expiration_month", cal.get(Calendar.MONTH) + 1);
                obj.put("expiration_year", cal.get(Calendar.YEAR));
                obj.put("security_code", card.getCvv());
                String cardHolder = card.getFirstName() + " " + card.getLastName();
                obj.put("card_holder", cardHolder);
            }
            // The same billing address is attached to every payment entry, whatever the payment
            // type.
            if (billingAddress != null){
                obj.put("billing_address", billingAddressToJson());
            }

        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        return obj;
    }

    @Override
    protected String getEndpoint() {
        String url =  super.getEndpoint() + "/payment/update";
        return url;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        params.put("payments", buildPaymentArray());

        return params;

    }

    protected JSONArray buildPaymentArray(){

        JSONArray array = new JSONArray();
        if (payments != null && !payments.isEmpty()){
            for (PaymentMethod payment : payments){
                array.put(paymentToJson(payment));
            }
        }

        return array;
    }

    /**
     * billingAddress must be non-null; paymentToJson calls this only after checking.
     */
    protected JSONObject billingAddressToJson(){
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("first_name", this.billingAddress.getFirstName());
            obj.put("last_name", this.billingAddress.getLastName());
            obj.put("address", this.billingAddress.getStreet1());
            obj.put("address2",this.billingAddress.getStreet2());
            obj.put("city", this.billingAddress.getCity());
            obj.put("state", this.billingAddress.getState());
            obj.put("zip_code", this.billingAddress.getZip());
            obj.put("country", this.billingAddress.getCountry());
            obj.put("email", "customer@example.com");
            obj.put("phone_number",this.billingAddress.getPhone());
            obj.put("is_default", isDefault);
        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        return obj;
    }
}
