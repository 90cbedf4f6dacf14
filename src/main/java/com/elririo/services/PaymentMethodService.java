/*
 * Runs the payment-method REST calls as one task whose Action, fixed at construction, drives all
 * three CachedApiRequest hooks. getEndpoint picks the URL, HTTP method and JSON mode; buildParams
 * fills the body. parseResponse turns the reply into model objects and mirrors the change into the
 * UserInfo payment list held by AppStateManager. Get and Delete read paymentId, while Create and
 * Update read paymentMethod, so the matching setter must be called before start. Create, Update
 * and Delete each end by starting a new List task, so the local list is patched at once and later
 * replaced by the server's copy.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.UserInfo;
import com.elririo.model.shop.CreditCard;
import com.elririo.model.shop.PaymentMethod;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodService extends CachedApiRequest {

    public enum Action {
        /**
         * Fetches a {@link PaymentMethod} based on a provided {@link PaymentMethodService#setPaymentId(String)}
         */
        Get,
        /**
         * Fetches a list of {@link com.elririo.model.shop.PaymentMethod} objects for the logged in {@link com.elririo.model.UserInfo}. Retrieved payment methods are saved in the {@link com.elririo.utils.settings.AppStateManager} local app state cache.
         */
        List,
        /**
         * Creates a new {@link PaymentMethod} for the logged in {@link com.elririo.model.UserInfo} based on the {@link PaymentMethodService#setPaymentMethod(PaymentMethod)} method.
         */
        Create,
        /**
         * Deletes a {@link PaymentMethod} from the logged in {@link com.elririo.model.UserInfo}. The payment method to be deleted should be provided by using {@link PaymentMethodService#setPaymentId(String)}
         * @see #List
         */
        Delete,
        /**
         * Updates a {@link PaymentMethod} for the logged in {@link com.elririo.model.UserInfo}. The payment method to be updated should be provided using {@link PaymentMethodService#setPaymentMethod(PaymentMethod)}
         * @see #List
         */
        Update
    }

    private Action action;
    /**
     * Input for Get and Delete. Create overwrites it with the server's payment_id.
     */
    private String paymentId;
    /**
     * Required for Create and Update; buildParams dereferences it without a null check.
     */
    private PaymentMethod paymentMethod;

    PaymentMethodService(Action action) {
        super();
        this.action = action;
    }

    /**
     * Returns true only when "payment_type" is non-empty and maps through fromTypeName to
     * CreditCard. A null object or a missing type gives false.
     */
    private boolean isCreditCardJson(JSONObject json){
        boolean foundCreditCard = false;

        if (json != null) {
            String paymentType = json.optString("payment_type");

            if (!StringUtils.isEmpty(paymentType)){
                PaymentMethod.Type paymentTypeObj = PaymentMethod.Type.fromTypeName(paymentType);

                if (paymentTypeObj == PaymentMethod.Type.CreditCard) {
                    foundCreditCard = true;
                }
            }
        }

        return foundCreditCard;
    }

    /**
     * Patches the local list after a successful Update or Delete: it removes the matched entry for
     * Delete and replaces it for Update. A missing list is created empty first, which means
     * nothing will match.
     */
    private void removePaymentMethod() {
        UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
        List<PaymentMethod> fullList = userInfo.getPaymentMethods();

        if (fullList == null) { //Lazy init if not found in local state
            userInfo.setPaymentMethods(new ArrayList<PaymentMethod>());
            fullList = userInfo.getPaymentMethods();
        }

        //Find index of object to change
        int indexOfMethod = -1;
        for (int i = 0; i < fullList.size(); i++) {
            PaymentMethod methodAtIndex = fullList.get(i);
            boolean foundMethod = false;

            // When paymentMethod is set, a credit card is matched by comparing its code with
            // paymentMethod's code. Otherwise a credit card is matched by paymentId. Non-card
            // entries never match.
            if (this.paymentMethod != null) {
                if (this.paymentMethod.getMethodType() == PaymentMethod.Type.CreditCard && methodAtIndex.getMethodType() == PaymentMethod.Type.CreditCard) {
                    CreditCard creditCard = (CreditCard) methodAtIndex;
                    foundMethod = StringUtils.equals(creditCard.getCode(), ((CreditCard) this.paymentMethod).getCode());
                }
            } else { //No payment method set, match by payment id
                foundMethod = methodAtIndex.getMethodType() == PaymentMethod.Type.CreditCard && StringUtils.equals(methodAtIndex.getCode(), this.paymentId);
            }

            if (foundMethod) {
                indexOfMethod = i;
                break;
            }
        }

        //Update object if found
        if (indexOfMethod != -1) {
            switch (action) {
                case Delete:
                    fullList.remove(indexOfMethod);

                    // Clear the default payment method if it was deleted
                    String removedCode = (paymentMethod != null) ? paymentMethod.getCode() : paymentId;
                    if(StringUtils.equals(AppStateManager.getInstance().getDefaultPaymentMethodID(), removedCode)){
                        AppStateManager.getInstance().setDefaultPaymentMethodID(null);
                    }
                    break;
                case Update:
                    // The list slot now holds this task's paymentMethod instance itself.
                    fullList.set(indexOfMethod, this.paymentMethod);
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshPaymentMethods() {
        PaymentMethodService refresh = new PaymentMethodService(Action.List);
        // The refresh is a separate List task that rewrites the same UserInfo list when it
        // completes.
        refresh.setRetryable(true);
        refresh.start();
    }

    @Override
    protected Object parseResponse(JSONObject json) {
        UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
        Object returnValue = null;

        switch (action) {
            case Get:
                // The inner "response" object replaces json. A non-card or missing object leaves
                // returnValue null.
                json = json.optJSONObject("response");

                if (isCreditCardJson(json)){
                    returnValue = ModelFactory.getInstance().parseCreditCard(json);
                }

                break;

            case List:
                JSONArray paymentMethods = json.optJSONArray("response");
                int listLen = paymentMethods.length();

                // Example: a response holding two card objects, one other type and one non-object
                // entry yields the two cards plus the PayPal express entry created below, which is
                // always appended last.
                List<PaymentMethod> parsedPaymentMethods = new ArrayList<>(listLen);

                for (int i = 0; i < listLen; i++) {
                    JSONObject jsonObj = null;

                    try {
                        // Entries that are not JSON objects are skipped.
                        jsonObj = paymentMethods.getJSONObject(i);
                    } catch (JSONException e) {
                        //NOOP
                    }

                    //Only credit cards are parsed, other methods are ignored
                    if (jsonObj != null && isCreditCardJson(jsonObj)) {
                        CreditCard creditCard = ModelFactory.getInstance().parseCreditCard(jsonObj);
                        parsedPaymentMethods.add(creditCard);
                    }
                }

                // Create our PayPal express object...
                PaymentMethod payPal = ModelFactory.getInstance().createPayPalExpress();

                // Add our PayPal express object...
                parsedPaymentMethods.add(payPal);

                //Replace the locally stored payment methods with the parsed ones
                if (userInfo.getPaymentMethods() == null) {
                    userInfo.setPaymentMethods(new ArrayList<PaymentMethod>());
                }

                // The list is cleared and refilled in place, so anything holding the same list
                // instance sees the new contents.
                userInfo.getPaymentMethods().clear();
                userInfo.getPaymentMethods().addAll(parsedPaymentMethods);

                //Save state
                AppStateManager.getInstance().scheduleSave();

                returnValue = parsedPaymentMethods;
                break;

            case Create:
                JSONObject response = json.optJSONObject("response");
                // optString yields "" if the server omits payment_id.
                this.paymentId = response.optString("payment_id");

                // Only a credit card receives the server id as its code.
                if (this.paymentMethod.getMethodType() == PaymentMethod.Type.CreditCard) {
                    CreditCard creditCard = (CreditCard) this.paymentMethod;
                    creditCard.setCode(this.paymentId);
                }

                if (userInfo.getPaymentMethods() == null) {
                    userInfo.setPaymentMethods(new ArrayList<PaymentMethod>());
                }

                userInfo.getPaymentMethods().add(this.paymentMethod);

                // The first method created while no default is set becomes the default.
                if (StringUtils.isEmpty(AppStateManager.getInstance().getDefaultPaymentMethodID())) {
                    AppStateManager.getInstance().setDefaultPaymentMethodID(this.paymentId);
                }

                //Save state
                AppStateManager.getInstance().scheduleSave();

                // Refresh payment methods.
                refreshPaymentMethods();
                // The caller gets the same object that was added to the local list.
                returnValue = this.paymentMethod;
                break;

            case Update:
            case Delete:
                response = json.optJSONObject("response");
                // The local list is patched only when "is_success" is true. The state is saved and
                // the refresh is started in every case.
                if (response.optBoolean("is_success")) {
                    //Update or remove the method in the local state
                    removePaymentMethod();
                }
                //Save state
                AppStateManager.getInstance().scheduleSave();

                // Refresh payment methods.
                refreshPaymentMethods();
                break;

            default:
                break;
        }

        return returnValue;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    @Override
    protected void addRequestHeaders(HttpRequestBase request) {
        super.addRequestHeaders(request);

        // Content-Type is set only for the JSON-mode actions, Create and Update.
        if (isSendJson()){
            request.setHeader("Content-Type", "application/json");
        }
    }

    @Override
    protected String getEndpoint() {
        // Every call starts from POST, so only Get and List end up as GET.
        setHttpMethod(ServiceHttpMethod.Post); // Reset the HTTP method.

        String endpoint = "";
        switch (action) {
            case Get:
                // Example: paymentId "42" gives the URL serverUrl + "/v1/payment/42", sent as a
                // GET.
                endpoint = "v1/payment/" + paymentId;
                setHttpMethod(ServiceHttpMethod.Get);
                setFromCache(true);
                break;

            case List:
                endpoint = "v1/payments";
                setHttpMethod(ServiceHttpMethod.Get);
                setFromCache(true);
                break;

            case Create:
                endpoint = "v1/payment/create";
                setSendJson(true);
                setFromCache(true);
                break;

            case Update:
                endpoint = "v1/payment/update";
                setSendJson(true);
                setFromCache(true);
                break;

            case Delete:
                // Delete is sent as a POST without JSON mode, with the id both in the path and in
                // the body.
                endpoint = "v1/payment/delete/" + paymentId;
                setFromCache(true);
                break;

            default:
                break;
        }

        if (isSendJson()){
            // For Create and Update the auth token goes into the URL query as well as the body.
            // Example: "v1/payment/create?token=T".
            endpoint += "?token=" + AppStateManager.getInstance().getAuthToken();
        }

        endpoint = buildUrl(endpoint);
        return endpoint;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        String authToken = AppStateManager.getInstance().getAuthToken();

        switch (action) {
            case Update:
            case Create:
                // A credit card sends its full card and billing fields. Any other type sends only
                // the token.
                switch (paymentMethod.getMethodType()) {
                    case CreditCard:
                        CreditCard creditCard = (CreditCard) paymentMethod;
                        params.put("billing_address", creditCard.getBillingAddress().toJson());
                        params.put("card_number", creditCard.getCardNumber());
                        params.put("card_holder", creditCard.getFullName());
                        params.put("expiration_month", creditCard.getExpirationMonth());
                        params.put("expiration_year", creditCard.getExpirationYear());
                        params.put("payment_type", creditCard.getCardType());
                        params.put("security_code", creditCard.getCvv());

                        // payment_id is included only when the card already has a code.
                        if(StringUtils.isNotEmpty(creditCard.getCode())){
                            params.put("payment_id", creditCard.getCode());
                        }

                        params.put("token", authToken);
                        break;

                    default:
                        params.put("token", authToken);
                        break;

                }
                break;

            case Delete:
                params.put("payment_id", this.paymentId);
                params.put("token", authToken);
                break;

            default:
                params.put("token", authToken);
                break;
        }

        return params;
    }

    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, one day.
     */
    @Override
    public long getCacheDuration(){
        // Payment methods are refreshed once a day
        return 86400000L;
    }

    public Action getAction() {
        return action;
    }
}
