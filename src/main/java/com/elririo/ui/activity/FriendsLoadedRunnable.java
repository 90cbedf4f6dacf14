/*
 * Copies a loaded friend list into the activity's friends field and hands that copy to its friends
 * view. It is meant to run on the UI thread.
 */
package com.elririo.ui.activity;

import com.elririo.model.store.Friend;

import java.util.ArrayList;
import java.util.List;

/** Shows the loaded friends in SearchFriendsActivity. */
class FriendsLoadedRunnable implements Runnable {

    final SearchFriendsActivity activity;
    final Object result;

    FriendsLoadedRunnable(SearchFriendsActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Any result that is not a List, null included, leaves the friends already shown
        // unchanged.
        if (result instanceof List) {
            activity.friends = new ArrayList<Friend>((List<Friend>) result);
            activity.friendsView.setFriends(activity.friends);
        }
    }
}
