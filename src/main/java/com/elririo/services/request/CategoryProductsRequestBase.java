/*
 * Holds the category, sort and filter state shared by category product requests, and turns the
 * chosen filters into the JSON array the API expects. The setters store values that subclasses
 * read when they build the endpoint and parameters; filterOptions holds the options parsed from a
 * reply.
 */
package com.elririo.services.request;

import com.elririo.model.shop.ShopCategory;
import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductFilterValue;
import com.elririo.model.shop.ShopProductSortOption;
import com.elririo.services.PagedApiService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CategoryProductsRequestBase extends PagedApiService implements ProductFilterRequest {

    protected ShopCategory category;
    protected int categoryId;
    protected List<ShopProductFilterOptionType> filterOptions;
    protected List<ShopProductFilterOptionType> filters;
    protected ShopProductSortOption sortOption;

    /**
     * The category must be non-null, since its id is copied into categoryId. A later setCategoryId
     * overrides that id without changing category.
     */
    public void setCategory(ShopCategory category) {
        this.category = category;
        categoryId = this.category.getId();
    }

    @Override
    public void setSortOption(ShopProductSortOption option) {
        this.sortOption = option;
    }

    @Override
    public void setFilters(List<ShopProductFilterOptionType> filters) {
        this.filters = filters;
    }

    @Override
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public ShopCategory getCategory() {
        return category;
    }

    public List<ShopProductFilterOptionType> getFilterOptions() {
        return filterOptions;
    }

    /**
     * Each filter becomes {"id": filterId, "items": [valueIds]}; for example, filter 3 with values
     * 7 and 9 gives {"id":3,"items":[7,9]}. Null or empty filters yield an empty array.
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

                // The object is appended even if a put failed, so it may lack "items".
                filterList.put(filterObj);
            }

        }
        return filterList;
    }
}
