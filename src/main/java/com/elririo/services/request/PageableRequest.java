package com.elririo.services.request;

/**
 * Paging controls shared by the listing requests.
 */
public interface PageableRequest {

    void setPageNumber(int pageNumber);
    void setPageSize(int pageSize);

    /**
     * Reflects the last parsed "paging.has_more" value.
     */
    boolean hasMore();

}
