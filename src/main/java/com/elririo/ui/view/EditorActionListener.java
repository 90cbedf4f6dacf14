/*
 * Reacts to both the search IME action and the enter key, and hands either one to
 * SearchView.performSearch.
 */
package com.elririo.ui.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search (or enter) action in SearchView submits the query. */
class EditorActionListener implements TextView.OnEditorActionListener {

    final SearchView view;

    EditorActionListener(SearchView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for IME actions, so it is checked before the key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            view.performSearch();
            // true consumes the action; every other action goes back to the editor's default
            // handling.
            return true;
        }
        return false;
    }
}
