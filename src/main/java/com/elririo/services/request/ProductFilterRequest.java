/*
 * Common setters for product list requests that can be sorted, filtered, and narrowed by store or
 * category. Extending PageableRequest and ServiceTask lets one reference set up, page through and
 * run the request.
 */
package com.elririo.services.request;

import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductSortOption;
import com.elririo.services.ServiceTask;

import java.util.List;

public interface ProductFilterRequest extends PageableRequest, ServiceTask {

    void setSortOption(ShopProductSortOption option);
    void setStoreId(String storeId);
    void setFilters(List<ShopProductFilterOptionType> filters);
    void setCategoryId(int categoryId);

}
