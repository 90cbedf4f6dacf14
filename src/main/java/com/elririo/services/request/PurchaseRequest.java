/*
 * Places the purchase for a checkout order by posting the collected payments to the checkout path
 * with /purchase appended. addPayment gathers payment methods, and buildPaymentArray turns each
 * into JSON through paymentToJson. paymentToJson handles PayPal Express and credit cards, and a
 * credit card carries its own billing address. On success, notifySuccess marks likes, products,
 * tabs, account and token for refresh in the app state before passing the result on.
 */
package com.elririo.services.request;

import com.elririo.model.shop.Address;
import com.elririo.model.shop.CreditCard;
import com.elririo.model.shop.PayPalExpress;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRequest extends CheckoutRequest {

    /**
     * Created lazily by addPayment. If it is still null, an empty payments array is sent.
     */
    private List<PaymentMethod> payments;

    /**
     * The address must be non-null. Unlike the other checkout requests, email and is_default here
     * come from the address itself.
     */
    protected JSONObject addressToJson(Address address){
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("first_name", address.getFirstName());
            obj.put("last_name", address.getLastName());
            obj.put("address", address.getStreet1());
            obj.put("address2",address.getStreet2());
            obj.put("city", address.getCity());
            obj.put("state", address.getState());
            obj.put("zip_code", address.getZip());
            obj.put("country", address.getCountry());
            obj.put("email", address.getEmail());
            obj.put("phone_number",address.getPhone());
            obj.put("is_default", address.isDefault());
        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        return obj;
    }

    public void  addPayment(PaymentMethod method){
        if (payments == null){
            payments = new ArrayList<PaymentMethod>();
        }
        payments.add(method);
    }

    @Override
    protected void notifySuccess(Object result) {
        // The sync flags are set before super.notifySuccess runs, so they are already raised by
        // the time the result is handed on.
        AppStateManager.getInstance().setLikesSyncNeeded(true);
        AppStateManager.getInstance().setProductSyncNeeded(true);
        AppStateManager.getInstance().setTabsSyncNeeded(true);
        AppStateManager.getInstance().setAccountSyncNeeded(true);
        AppStateManager.getInstance().setTokenRefreshNeeded(true);
        super.notifySuccess(result);
    }

    protected JSONObject paymentToJson(PaymentMethod paymentMethod){
        JSONObject obj = new JSONObject();
        try
        {

            // Both the type tag and the runtime class are checked before casting, and a payment
            // that matches neither branch is sent as an empty object.
            if (paymentMethod.getMethodType() == PaymentMethod.Type.PayPalExpress && paymentMethod instanceof PayPalExpress){
                PayPalExpress paypalMethod = (PayPalExpress)paymentMethod;
                obj.put("payment_type", paypalMethod.getMethodType().getTypeName());
                obj.put("paypal_token", paypalMethod.getPaypalToken());
                obj.put("payer_id", paypalMethod.getPayerId());
            }else if (paymentMethod.getMethodType() == PaymentMethod.Type.CreditCard && paymentMethod instanceof CreditCard){
                CreditCard card = (CreditCard) paymentMethod;
                // A credit card also sends profile_id, taken from getCode, beside the raw card
                // fields.
                obj.put("profile_id", card.getCode());
                obj.put("payment_type", card.getMethodType().getTypeName());
                obj.put("card_type",  card.getCardType());
                obj.put("card_number", card.getCardNumber());

                java.util.Calendar cal = Calendar.getInstance();
                cal.setTime(card.getExpirationDate());

                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; a December expiry sends
                // 12.
                obj.put("expiration_month", cal.get(Calendar.MONTH) + 1);
                obj.put("expiration_year", cal.get(Calendar.YEAR));
                obj.put("security_code", card.getCvv());
                String cardHolder = card.getFirstName() + " " + card.getLastName();
                obj.put("card_holder", cardHolder);

                // The billing address comes from each card itself rather than from the request,
                // and it is left out when the card has none.
                Address address = ((CreditCard)paymentMethod).getBillingAddress();
                if (address != null){
                    obj.put("billing_address", addressToJson(address));
                }
            }


        } catch (JSONException e1) {

            // After a JSONException the partly filled object is still returned and added to the
            // array.
            e1.printStackTrace();
        }
        return obj;
    }

    @Override
    protected String getEndpoint() {

        String url =  super.getEndpoint() + "/purchase";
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
}
