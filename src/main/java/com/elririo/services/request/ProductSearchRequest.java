/*
 * Searches a store's products either by SKU or by free text, depending on the inherited
 * postRequest flag, and adds the fields of the current sort mode. The response may carry "data" as
 * a single object or as an array, and both forms become a list of products.
 */
package com.elririo.services.request;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.AdhocNativeShopProductSortMode;
import com.elririo.model.shop.ShopProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductSearchRequest extends SearchRequestBase {

    protected AdhocNativeShopProductSortMode sortMode = AdhocNativeShopProductSortMode.defaultSortMode;

    @Override
    protected Object parseResponse(JSONObject root) {
        // Both lookups are made because "data" may be an object or an array. The object form wins
        // and yields a one-element fixed-size list, an array yields a growable list, and neither
        // form yields null.
        JSONObject responseObject = root.optJSONObject("data");
        JSONArray responseArray = root.optJSONArray("data");
        List<ShopProduct> products = null;

        if (responseObject != null) {
            ShopProduct product = ModelFactory.getInstance().parseShopProductDetail(responseObject);
            products = Arrays.asList(new ShopProduct[] { product });
        } else if (responseArray != null) {
            products = new ArrayList<ShopProduct>();
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject itemObject = responseArray.optJSONObject(i);
                ShopProduct product = ModelFactory.getInstance().parseShopProductDetail(itemObject);
                products.add(product);
            }
        }

        return products;
    }

    public void setSortMode(AdhocNativeShopProductSortMode sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        params.put("storeId", storeId);

        // When postRequest is true, the search string is sent as sku with SearchProductBySku;
        // otherwise it is sent as searchStr with SearchProductsUsingString.
        if (postRequest) {
            params.put("sku", searchString);

            String taskId = "SearchProductBySku";
            params.put("taskId", taskId);
        } else {
            params.put("searchStr", searchString);

            String taskId = "SearchProductsUsingString";
            params.put("taskId", taskId);
        }

        // The sort fields are sent for both search kinds, so sortMode must be non-null.
        params.put("sortBy", sortMode.getSortBy());
        params.put("sortType", sortMode.getSortType());

        return params;
    }

}
