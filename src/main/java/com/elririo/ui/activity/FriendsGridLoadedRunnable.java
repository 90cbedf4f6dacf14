/*
 * Copies a loaded friend list into the grid activity's friends field and hands that copy to its
 * grid view. It is meant to run on the UI thread.
 */
package com.elririo.ui.activity;

import com.elririo.model.store.Friend;

import java.util.ArrayList;
import java.util.List;

/** Shows the loaded friends in the friend grid. */
class FriendsGridLoadedRunnable implements Runnable {

    final SearchFriendsGridActivity activity;
    final Object result;

    FriendsGridLoadedRunnable(SearchFriendsGridActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Any result that is not a List, null included, leaves the friends already shown in place.
        if (result instanceof List) {
            activity.friends = new ArrayList<Friend>((List<Friend>) result);
            activity.friendsGridView.setFriends(activity.friends);
        }
    }
}
