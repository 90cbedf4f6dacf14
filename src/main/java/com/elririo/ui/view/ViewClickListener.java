/*
 * One listener shared by both buttons, which are told apart by identity; clicks on any other view
 * do nothing.
 */
package com.elririo.ui.view;

import android.view.View;

/** Search and clear buttons of SearchView. */
class ViewClickListener implements View.OnClickListener {

    final SearchView view;

    ViewClickListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v == view.searchButton) {
            view.performSearch();
        } else if (v == view.clearButton) {
            view.clearQuery();
        }
    }
}
