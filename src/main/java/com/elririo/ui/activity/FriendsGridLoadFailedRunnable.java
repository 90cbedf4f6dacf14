/*
 * Sets the friend grid's empty state to the friend-search failure text, passing false as the
 * second argument.
 */
package com.elririo.ui.activity;

import com.elririo.ui.StringIds;

/** Shows a failed friend load in the friend grid. */
class FriendsGridLoadFailedRunnable implements Runnable {

    final SearchFriendsGridActivity activity;

    FriendsGridLoadFailedRunnable(SearchFriendsGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.friendsGridView.showEmptyState(StringIds.search_fb_friends_fail, false);
    }
}
