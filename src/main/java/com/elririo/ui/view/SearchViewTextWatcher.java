/*
 * Forwards every edit of the search field to the owning SearchView. Only the during-change
 * callback does anything, so the view sees the new text once per edit.
 */
package com.elririo.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/** Reports text changes of SearchView to the view (clear button, query listener). */
class SearchViewTextWatcher implements TextWatcher {

    final SearchView view;

    SearchViewTextWatcher(SearchView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passes the whole current text rather than the changed range, so the view need not track
        // start, before or count.
        view.onTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
