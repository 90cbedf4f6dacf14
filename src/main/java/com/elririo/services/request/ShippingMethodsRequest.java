/*
 * Lists the shipping methods available for the order by posting to the checkout path with
 * /shippingmethods appended. It parses each element of the "response" array through the model
 * factory.
 */
package com.elririo.services.request;

import com.elririo.model.ModelFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShippingMethodsRequest extends CheckoutRequest {


    @Override
    protected Object parseResponse(JSONObject root) {
        // Unlike the base class, which reads "response" as an object, this request needs it to be
        // an array; otherwise the result is null.
        JSONArray responseArray = root.optJSONArray("response");
        List<Object> methodList = null;
        if (responseArray != null) {
            methodList = new ArrayList<Object>();
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject methodObject = responseArray.optJSONObject(i);
                Object method = ModelFactory.getInstance().parseShopShippingMethod(methodObject);
                methodList.add(method);
            }
        }
        return methodList;
    }

    @Override
    protected String getEndpoint() {

        String url =  super.getEndpoint() + "/shippingmethods";
        // Runs after super.getEndpoint, so it replaces the setFromCache(true) made there.
        setFromCache(false);
        return url;
    }
}
