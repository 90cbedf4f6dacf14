/*
 * Implemented by screens that act on a search text a search view submitted.
 */
package com.elririo.ui.activity;

/** Receives the search text that a search view submits (TOCSearchView calls its context). */
public interface SearchHandler {

    void onSearch(String searchText);
}
