/*
 * Joins SearchHandler's search calls with a callback for the picked result.
 */
package com.elririo.ui.activity;

/** Host of a TOCSearchView: runs searches and takes the result the user picks. */
public interface TOCSearchListener extends SearchHandler {

    void onItemSelected(Object tag);
}
