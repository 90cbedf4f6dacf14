/*
 * Only Enter leads to a search; other keys return false so the input handles them as usual.
 */
package com.elririo.ui.view;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the TOCSearchView input runs the search. */
class SearchKeyListener implements View.OnKeyListener {

    final TOCSearchView view;

    SearchKeyListener(TOCSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Both Enter events are consumed but only the key-up searches, so one press searches once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            view.performSearch(view.getSearchText());
        }
        return true;
    }
}
