/*
 * Declares the contract between catalog list fragments and their host. The getters expose the
 * host's current category, products and list settings, and the setters let a fragment push page,
 * sort choice and visibility back. Paging values matter only when isPaginated is true.
 */
package com.elririo.model.shop;

import java.util.List;

/**
 * What the catalog list fragments read from their host (CatalogFragment or
 * CategoryProductsActivity): the category, products, paging, sorting and filters.
 */
public interface ShopCatalogDataProvider {
    /**
     * Called by a fragment when the user moves to another page.
     */
    void setCurrentPage(int page);

    void setSortOption(ShopProductSortOption option);

    ShopProductSortOption getSortOption();

    AdhocNativeShopProductSortMode getSortMode();

    boolean isPaginated();

    int getPageCount();

    String getSearchTerm();

    ShopCategory getCategory();

    List<ShopCategory> getCategories();

    List<ShopProduct> getProducts();

    String getLabel();

    boolean isSearchable();

    boolean isFilterable();

    List<ShopProductFilterOptionType> getFilterOptions();

    List<ShopProductFilterOptionType> getAvailableFilters();

    void setVisible(boolean visible);
}
