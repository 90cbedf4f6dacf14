/*
 * Only afterTextChanged acts: after every edit it passes the full current text to
 * SearchFriendGridView.filterFriends, while the other two callbacks are empty.
 */
package com.elririo.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters the friend grid as the search text changes. */
class SearchTextWatcher implements TextWatcher {

    final SearchFriendGridView view;

    SearchTextWatcher(SearchFriendGridView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.filterFriends(s.toString());
    }
}
