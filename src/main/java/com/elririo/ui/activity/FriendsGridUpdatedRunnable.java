/*
 * Adds no behaviour to FriendsGridLoadedRunnable, so an interim result is bound to the grid
 * exactly like a final one.
 */
package com.elririo.ui.activity;

/** Shows interim (cached) friends while the friend request of the grid still runs. */
class FriendsGridUpdatedRunnable extends FriendsGridLoadedRunnable {

    FriendsGridUpdatedRunnable(SearchFriendsGridActivity activity, Object result) {
        super(activity, result);
    }
}
