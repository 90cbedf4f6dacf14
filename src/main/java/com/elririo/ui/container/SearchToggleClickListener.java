/*
 * Toggles the given search view between shown and GONE on each click; GONE also frees the view's
 * layout space, which INVISIBLE would keep.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.ui.view.SearchView;

class SearchToggleClickListener implements View.OnClickListener {
    final SelectRecipientFragment fragment;
    final SearchView searchView;

    SearchToggleClickListener(SelectRecipientFragment fragment, SearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        // Any other state, INVISIBLE or GONE, makes the search view visible again.
        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.setVisibility(View.GONE);
        } else {
            searchView.setVisibility(View.VISIBLE);
        }
    }
}
