/*
 * Loads one product's details with a GET to "/product/{productId}" and parses the "response"
 * object into a shop product, returning null when that object is missing.
 */
package com.elririo.services.request;

import com.elririo.model.ModelFactory;
import com.elririo.services.ServiceHttpMethod;

import org.json.JSONObject;

public class ProductDetailRequest extends ProductIdRequestBase {

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {
        JSONObject itemDetail = jsonResponse.optJSONObject("response");
        if (itemDetail != null) {
            Object item = ModelFactory.getInstance().parseShopProduct(itemDetail);
            return item;
        }
        return null;
    }

    @Override
    protected String getEndpoint() {
        String endpoint = super.getEndpoint();
        setHttpMethod(ServiceHttpMethod.Get);
        // If setProductId was never called, productId is 0 and the path ends in "/product/0".
        endpoint += "/product/" + productId;
        return endpoint;
    }

}
