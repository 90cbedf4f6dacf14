/*
 * A click reloads the friend search screen's friends with the force flag set, so cached data is
 * not reused.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar refresh button of SearchFriendsActivity: reloads the friends past the cache. */
class RefreshFriendsListener implements View.OnClickListener {

    final SearchFriendsActivity activity;

    RefreshFriendsListener(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFriends(true);
    }
}
