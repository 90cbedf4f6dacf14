/*
 * Lists product sort orders as sortBy and sortType pairs; the two price orders share sortBy
 * "price" and differ only in sortType.
 */
package com.elririo.model.shop;

/**
 * Product sort orders of the adhoc native shop, sent as the "sortBy" and "sortType" parameters.
 */
public enum AdhocNativeShopProductSortMode {
    defaultSortMode("", ""),
    sortByRelevanceInDesc("relevance", "desc"),
    sortByPopularityInDesc("popularity", "desc"),
    sortByPriceInAsce("price", "asc"),
    sortByPriceInDesc("price", "desc");

    private final String sortBy;
    private final String sortType;

    AdhocNativeShopProductSortMode(String sortBy, String sortType) {
        this.sortBy = sortBy;
        this.sortType = sortType;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortType() {
        return sortType;
    }
}
