/*
 * Holds the page and the category that subclasses target, and builds a comma-separated list of the
 * stored category ids.
 */
package com.elririo.services;

import com.elririo.model.Category;
import com.elririo.model.Page;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

/**
 * Base of the news, events and offers feeds: a feed is read for a page, for a category or, with
 * neither, for all of the user's categories.
 */
public abstract class FeedApiRequest extends CachedApiRequest {
    /**
     * Neither setter clears the other field, so a request can carry both a page and a category at
     * once.
     */
    protected Page page;
    protected Category category;

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Points the feed at the given category, so that clearCache drops that category's entry.
     */
    public void addPendingCategory(Category category) {
        this.category = category;
    }

    /**
     * Returns the ids of all known categories, comma separated, or an empty string.
     */
    public static String getDefaultIds() {
        // Commas go only between items, so ids 3, 7 and 9 give "3,7,9" with no trailing comma.
        StringBuilder ids = new StringBuilder();
        List<Category> categories = AppStateManager.getInstance().getCategories();
        if (categories != null) {
            for (Category item : categories) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(item.getCategoryID());
            }
        }
        return ids.toString();
    }
}
