/*
 * Fetches the full detail of one product in a store. It adds storeId, productId and the GetProduct
 * task to the base class's parameters, and parses the "data" object into a product through the
 * model factory.
 */
package com.elririo.services.request;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.ShopProduct;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProductRequest extends ProductIdRequestBase {

    @Override
    protected Object parseResponse(JSONObject root) {
        JSONObject responseObject = root.optJSONObject("data");
        ShopProduct product = null;
        // A response without a "data" object yields null.
        if (responseObject != null) {
            product = ModelFactory.getInstance().parseShopProductDetail(responseObject);
        }
        return product;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        params.put("storeId", storeId);
        params.put("productId", productId);
        params.put("taskId", "GetProduct");

        return params;

    }

}
