package com.elririo.services;

import com.elririo.services.request.PageableRequest;

/**
 * The PagedService class extends a CachedApiRequest so that it can handle retrieval and caching from a TTL-based cache.
 * <p>
 * See instances of subclasses for usage examples.
 * </p>
 */
abstract public class PagedService extends CachedApiRequest implements PageableRequest {

    /**
     * Defaults are 50 items per page, starting at page 1.
     */
    private int pageSize = 50;
    private int pageNumber = 1;
    /**
     * Stays false unless a subclass sets it from the response.
     */
    protected boolean hasMore = false;

    /**
     * Default constructor
     */
    public PagedService() {}

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected void saveToCache(byte[] responseBytes, String endpoint, String params) {
        // Writing page 1, or writing while skipping the network, first removes the later cached
        // pages. This keeps stale pages from mixing with a fresh first page.
        if (isSkipNetwork() || pageNumber == 1) {
            fetchPages(true);
        }
        super.saveToCache(responseBytes, endpoint, params);
    }

    @Override
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Walks the cached pages after the first one, removing or expiring each until one is missing.
     */
    protected void fetchPages(boolean removePages) {
        final int pageNumber = getPageNumber();
        // The key is built as if for page 1, then the caller's page number is restored, so a
        // caller on page 3 stays on page 3.
        setPageNumber(1);
        String url = getEndpoint();
        String params = buildBody(url, true);
        setPageNumber(pageNumber);
        CacheManager manager = CacheManager.getInstance();
        // The first page is only expired here, never removed, even when removePages is true.
        boolean cached = manager.expireEntry(CacheManager.combineKey(url, params));
        if (cached) {
            // The walk stops at the first page with no cache entry, or after page 499 at the
            // latest.
            for (int ii = 2; ii < 500 && cached; ii++) {
                // Relies on "page=N" appearing in the parameter string. For example, "page=1"
                // becomes "page=2", then "page=3", and so on.
                params = params.replace("page=" + (ii - 1), "page=" + ii);
                cached =
                        removePages ? manager.removeEntry(CacheManager.combineKey(url, params)) : manager
                                .expireEntry(CacheManager.combineKey(url, params));
            }
        }
    }

    @Override
    protected void clearCache() {
        // clearCache expires the pages instead of deleting them.
        fetchPages(false);
    }

    /**
     * Returns the current page size for the subclass request
     * 
     * @return the current page size for the subclass request
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns the current page number for the subclass request
     * 
     * @return the current page number for the subclass request
     */
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

}
