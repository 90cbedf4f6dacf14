/*
 * Holds the matching pages through the parent adapter's setData and keeps the search text beside
 * them; the text is only stored and returned here, and nothing in this class filters by it.
 */
package com.elririo.ui.container;

import android.content.Context;

import com.elririo.model.Page;

import java.util.List;

/** Rows of the brand search: the pages that match the search text. */
public class PageSearchAdapter extends BrandSearchAdapter {

    private String searchText;

    public PageSearchAdapter(Context context) {
        super(context);
    }

    public void setPages(List<Page> pages) {
        setData(pages);
    }

    /** The text the shown pages were matched against (null: all pages). */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
