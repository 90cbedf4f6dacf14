/*
 * The title bar back button finishes the friend search screen directly, returning to the screen
 * that started it.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of SearchFriendsActivity. */
class SearchFriendsBackClickListener implements View.OnClickListener {

    final SearchFriendsActivity activity;

    SearchFriendsBackClickListener(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
