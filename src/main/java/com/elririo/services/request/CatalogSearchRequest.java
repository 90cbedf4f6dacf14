/*
 * Sends a catalog search as a JSON POST to the base endpoint plus "/search". The search string,
 * the sort option id and the filter list are added to the base class's parameters only when each
 * one is set. Parsing returns the parsed shop items and, as side effects, updates the inherited
 * hasMore and filterOptions fields, so those fields reflect only the most recently parsed reply.
 */
package com.elririo.services.request;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.services.ServiceHttpMethod;
import com.elririo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogSearchRequest extends SearchRequestBase {

    /**
     * Unlike the category listing, this returns null rather than an empty list when "response" or
     * "data" is missing.
     */
    @Override
    protected Object parseResponse(JSONObject jsonResponse) {

        // hasMore keeps its previous value when "paging" is absent.
        JSONObject paging = jsonResponse.optJSONObject("paging");
        if (paging != null) {
            // A paging object that has no has_more key counts as no more pages.
            hasMore = paging.optBoolean("has_more", false);
        }

        ArrayList<Object> items = null;
        JSONObject jsonPurchases = jsonResponse.optJSONObject("response");
        if (jsonPurchases != null) {
            JSONArray jsonItems = jsonPurchases.optJSONArray("data");
            if(jsonItems != null) {
                // Every entry of the data array is added in its original order, so the list is as
                // long as the array.
                items = new ArrayList<Object>();
                for(int i = 0; i < jsonItems.length(); i++) {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    Object productItem = ModelFactory.getInstance().parseShopItem(jsonItem);
                    items.add(productItem);
                }
            }

            JSONArray filterOptions = jsonPurchases.optJSONArray("filter_options");
            // Filter options are reset only when "response" is present.
            this.filterOptions = new ArrayList<ShopProductFilterOptionType>();
            // A response without filter_options leaves an empty list rather than the previous
            // options.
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
        // The path builds on the base class's endpoint, so a change to that endpoint moves the
        // search URL as well.
        String endpoint = super.getEndpoint();
        // A search is always sent as a JSON POST, even when no search string, sort or filters are
        // set.
        setPostRequest(true);
        setHttpMethod(ServiceHttpMethod.Post);
        setSendJson(true);
        endpoint += "/search";
        return endpoint;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        // Covers a base class that returns no map, so the search keys always have a map to go
        // into.
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // A null or empty search string is left out of the body.
        if(StringUtils.isNotEmpty(searchString)) {
            params.put("search_string", searchString);
        }
        // Unlike the category request, no category_id is sent here.
        if(sortOption != null) {
            // Only the option's id is sent, not the option object itself.
            params.put("sort_option_id", sortOption.getId());
        }
        if (filters != null && filters.size() > 0) {
            // Added as a JSONArray, which stays nested because the body is sent as JSON.
            JSONArray filterList = buildFilterList();
            params.put("filter_list", filterList);
        }

        return params;
    }


}
