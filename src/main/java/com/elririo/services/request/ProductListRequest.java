/*
 * Requests a store's products in one category, sorted by the current sort mode, and parses each
 * element of "data" into a product detail through the model factory. Paging parameters come from
 * the base class's buildParams. This class adds the store id, the category id, the GetProducts
 * task and the sort fields to them.
 */
package com.elririo.services.request;

import com.elririo.model.ModelFactory;
import com.elririo.model.shop.AdhocNativeShopProductSortMode;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductSortOption;
import com.elririo.services.PagedApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListRequest extends PagedApiService implements ProductFilterRequest {

    /**
     * Defaults to 0, which is sent as categoryId 0 when setCategoryId is never called.
     */
    private int categoryId;
    /**
     * Must stay non-null, because buildParams calls getSortBy and getSortType on it.
     */
    protected AdhocNativeShopProductSortMode sortMode = AdhocNativeShopProductSortMode.defaultSortMode;

    @Override
    protected Object parseResponse(JSONObject root) {
        JSONArray responseArray = root.optJSONArray("data");
        List<ShopProduct> products = null;
        // A missing "data" array yields null rather than an empty list.
        if (responseArray != null) {
            products = new ArrayList<ShopProduct>();
            for( int i=0; i< responseArray.length(); i++ ){
                JSONObject responseObject = responseArray.optJSONObject(i);
                ShopProduct product = ModelFactory.getInstance().parseShopProductDetail(responseObject);
                products.add(product);
            }
        }
        return products;
    }

    public void setSortMode(AdhocNativeShopProductSortMode sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public void setSortOption(ShopProductSortOption sortOption) {

    }

    @Override
    public void setFilters(List<ShopProductFilterOptionType> filters) {

    }

    @Override
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        if( params == null ){
            params = new HashMap<String, Object>();
        }

        params.put("storeId", storeId);
        params.put("categoryId", categoryId);

        String taskId = "GetProducts";
        params.put("taskId", taskId );
        params.put("sortBy", sortMode.getSortBy());
        params.put("sortType", sortMode.getSortType());

        return params;
    }

}
