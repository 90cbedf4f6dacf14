/*
 * Registers a gift card with the server. buildParams posts the card number and PIN with the auth
 * token, plus an image and name when given. parseResponse turns the reply's "response" object into
 * an Order. Call the setters before the request starts, because buildParams reads the fields at
 * send time.
 */
package com.elririo.services;

import com.elririo.model.ModelFactory;
import com.elririo.model.store.Order;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GiftCardCreateService extends CachedApiRequest {
    private String cardNumber;
    private String pin;
    private String image;
    private String name;

    GiftCardCreateService(){
    }

    // input overrides
    @Override
    protected Object parseResponse(JSONObject json){
        Order result = null;

        // A reply without a "response" object gives a null result rather than an error.
        JSONObject response = json.optJSONObject("response");
        if (response != null){
            result = ModelFactory.getInstance().parseOrder(response);
        }

        return result;
    }

    // Public API
    public void setCardNumber(String cardNumber){
        this.cardNumber = cardNumber;
    }

    public void setPin(String pin){
        this.pin = pin;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name){
        this.name = name;
    }

    // Internal utility
    @Override
    protected String getEndpoint(){
        setHttpMethod(ServiceHttpMethod.Post);

        return buildUrl("giftcard/create");
    }

    @Override
    protected Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<String, Object>();

        AppStateManager stateManager = AppStateManager.getInstance();
        params.put("token", stateManager.getAuthToken());
        params.put("card_number", cardNumber);
        params.put("pin", pin);

        // A null or empty image or name is left out of the request entirely instead of being sent
        // blank.
        if (StringUtils.isNotEmpty(image)) {
            params.put("img", image);
        }

        if (StringUtils.isNotEmpty(name)) {
            params.put("name", name);
        }

        return params;
    }
}
