/*
 * Compares page names case-insensitively; String.valueOf turns a null name into the text "null",
 * so such a page sorts as that word.
 */
package com.elririo.ui.view;

import com.elririo.model.Page;

import java.util.Comparator;

/** Orders the pages of the brand search by name, ignoring case. */
class PageComparator implements Comparator<Page> {

    final BrandSearchView view;

    PageComparator(BrandSearchView view) {
        this.view = view;
    }

    @Override
    public int compare(Page a, Page b) {
        return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
    }
}
