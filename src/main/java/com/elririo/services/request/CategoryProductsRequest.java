/*
 * Fetches a category's product list and its filter options from the shop API. getEndpoint picks
 * either GET or a JSON POST, along with the category path. buildParams then adds body fields that
 * match the same choice, and parseResponse turns the reply into shop items while storing paging
 * and filter options on the request. Both getEndpoint and buildParams test one condition, a
 * non-empty filter list or any sort option, which keeps the HTTP method and the body in step.
 */
package com.elririo.services.request;

import android.util.Log;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.services.ServiceHttpMethod;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryProductsRequest extends CategoryProductsRequestBase {

    @Override
    protected Object parseResponse(JSONObject jsonResponse) {

        // A missing paging object leaves the inherited hasMore flag untouched rather than
        // resetting it.
        JSONObject paging = jsonResponse.optJSONObject("paging");
        if (paging != null) {
            hasMore = paging.optBoolean("has_more", false);
        }

        JSONObject shopItems = jsonResponse.optJSONObject("response");
        // The list is returned even when "response" is absent, so callers get an empty list
        // instead of null.
        List<Object> items = new ArrayList<Object>();
        if (shopItems != null) {
            JSONArray jsonItems = shopItems.optJSONArray("data");
            if(jsonItems != null) {
                for(int i = 0; i < jsonItems.length(); i++) {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    Object productItem = ModelFactory.getInstance().parseShopItem(jsonItem);
                    items.add(productItem);
                }
            }
            Log.d("service log", "item count in service: " + items.size());
            JSONArray filterOptions = shopItems.optJSONArray("filter_options");
            // Filter options are replaced only when "response" is present; otherwise the values
            // from an earlier parse stay.
            this.filterOptions = new ArrayList<ShopProductFilterOptionType>();
            if(filterOptions != null) {
                for(int i = 0; i < filterOptions.length(); i++) {
                    JSONObject jsonItem = filterOptions.optJSONObject(i);
                    ShopProductFilterOptionType filterOptionType = ModelFactory.getInstance().parseShopProductFilterOptionType(jsonItem);
                    this.filterOptions.add(filterOptionType);
                }
            }
        }

        return items;
    }

    @Override
    protected String getEndpoint() {
        String endpoint = super.getEndpoint();
        // With filters or a sort option set, a POST request with a JSON body is used
        if((filters != null && filters.size() > 0) || sortOption != null) {
            setHttpMethod(ServiceHttpMethod.Post);
            setSendJson(true);
            // In POST mode the category id goes into the path only when shop config is enabled.
            // For example, categoryId 12 with config disabled gives ".../categories", and the id
            // travels as category_id in the body instead.
            if(AppStateManager.getInstance().isShopConfigEnabled() && categoryId != 0) {
                endpoint += "/categories/" + categoryId;
            }
            else {
                endpoint += "/categories";
            }
        }
        else {
            // The method is reset on every call, so clearing filters and sort switches a reused
            // request back to GET.
            setHttpMethod(ServiceHttpMethod.Get);
            if(categoryId != 0) {
                endpoint += "/categories/" + categoryId;
            }
            else {
                endpoint += "/categories";
            }
        }
        return endpoint;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // category_id is added under the same condition that selects POST in getEndpoint.
        if ((filters != null && filters.size() > 0) || sortOption != null) {
            params.put("category_id", categoryId);
        }

        if(sortOption != null) {
            params.put("sort_option_id", sortOption.getId());
        }

        if (filters != null && filters.size() > 0) {
            JSONArray filterList = buildFilterList();
            params.put("filter_list", filterList);
        }

        return params;
    }

}
