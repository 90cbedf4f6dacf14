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
        // 0 is View.VISIBLE. Any other state, INVISIBLE or GONE, makes the search view visible
        // again.
        if (searchView.getVisibility() == 0) {
            searchView.setVisibility(View.GONE);
        } else {
            searchView.setVisibility(View.VISIBLE);
        }
    }
}
