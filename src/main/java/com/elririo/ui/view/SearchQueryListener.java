/*
 * Two callbacks: one for each text change and one for the submitted query.
 */
package com.elririo.ui.view;

/** Hears the query of a SearchView: each change and the submitted text. */
public interface SearchQueryListener {

    boolean onQueryTextChange(String newText);

    boolean onQueryTextSubmit(String query);
}
