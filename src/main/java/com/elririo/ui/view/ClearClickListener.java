/*
 * On each click, clears the text of the search box of the SearchFriendGridView that it holds.
 */
package com.elririo.ui.view;

import android.view.View;

/** Clear button of the friend grid search box. */
class ClearClickListener implements View.OnClickListener {

    final SearchFriendGridView view;

    ClearClickListener(SearchFriendGridView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.searchBox.setText("");
    }
}
