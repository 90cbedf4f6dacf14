/*
 * The title bar back button finishes the friend grid screen at once, with no confirmation or
 * cleanup done here.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of the friend grid. */
class SearchFriendsGridBackClickListener implements View.OnClickListener {

    final SearchFriendsGridActivity activity;

    SearchFriendsGridBackClickListener(SearchFriendsGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
