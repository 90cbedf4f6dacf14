/*
 * Holds the search text, sort, filters and POST-mode flag for product search requests, and builds
 * the filter JSON array from the chosen filters. The setters only store values for subclasses to
 * read. filterOptions is never assigned in this class, so getFilterOptions returns null until a
 * subclass fills it.
 */
package com.elririo.services.request;

import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductFilterValue;
import com.elririo.model.shop.ShopProductSortOption;
import com.elririo.services.PagedApiService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchRequestBase extends PagedApiService {

    protected String searchString;
    protected ShopProductSortOption sortOption;
    protected List<ShopProductFilterOptionType> filters;
    protected List<ShopProductFilterOptionType> filterOptions;
    /**
     * Defaults to false; setPostRequest is the only place in this class that changes it.
     */
    protected boolean postRequest = false;

    public void setSortOption(ShopProductSortOption sortOption) {
        this.sortOption = sortOption;
    }

    public void setFilters(List<ShopProductFilterOptionType> filters) {
        this.filters = filters;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setPostRequest(boolean postRequest) {
        this.postRequest = postRequest;
    }

    public List<ShopProductFilterOptionType> getFilterOptions() {
        return filterOptions;
    }

    /**
     * Same shape as in the category requests: filter 3 with values 7 and 9 becomes
     * {"id":3,"items":[7,9]}, and null or empty filters give an empty array.
     */
    protected JSONArray buildFilterList() {
        JSONArray filterList = new JSONArray();
        if(filters != null && filters.size() > 0) {
            for(ShopProductFilterOptionType filter: filters) {
                JSONObject filterObj = new JSONObject();
                try {
                    filterObj.put("id", filter.getId());

                    JSONArray valueList = new JSONArray();
                    for(ShopProductFilterValue value: filter.getValues()) {
                        valueList.put(value.getId());
                    }
                    filterObj.put("items", valueList);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // The object is added even after a JSONException, possibly without its "items"
                // entry.
                filterList.put(filterObj);
            }

        }
        return filterList;
    }

}
