/*
 * Runs TOCSearchView's performSearch with the view's current search text on each tap.
 */
package com.elririo.ui.view;

import android.view.View;

/** Search button of TOCSearchView. */
class SearchButtonClickListener implements View.OnClickListener {

    final TOCSearchView view;

    SearchButtonClickListener(TOCSearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.performSearch(view.getSearchText());
    }
}
