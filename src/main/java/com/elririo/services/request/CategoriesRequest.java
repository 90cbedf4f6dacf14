/*
 * Fetches the shop categories of a store and parses each element of the "data" array through the
 * model factory. With no category id set it asks for the root categories; otherwise it asks for
 * the children of that category.
 */
package com.elririo.services.request;

import com.elririo.model.ModelFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesRequest extends CategoryProductsRequestBase {

    @Override
    protected Object parseResponse(JSONObject root) {
        JSONArray responseArray = root.optJSONArray("data");
        ArrayList<Object> categories = null;
        // A missing "data" array yields null, not an empty list, and an element that is not an
        // object reaches the factory as null.
        if (responseArray != null) {

            categories = new ArrayList<Object>();

            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject categoryObject = responseArray.optJSONObject(i);
                Object category = ModelFactory.getInstance().parseShopCategory(categoryObject);
                categories.add(category);
            }
        }
        return categories;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        params.put("storeId", storeId);
        String taskId = "GetRootCategories";

        // A categoryId of 0 selects the root. For example, 0 sends taskId GetRootCategories with
        // no categoryId, while 12 sends GetCategories with categoryId 12.
        if (categoryId != 0) {
            taskId = "GetCategories";
            params.put("categoryId", categoryId);
        }

        params.put("taskId", taskId);

        return params;

    }

}
