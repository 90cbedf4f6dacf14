/*
 * Adds no behaviour to FriendsLoadedRunnable, so interim friends are bound to the view exactly
 * like final ones.
 */
package com.elririo.ui.activity;

/** Shows interim (cached) friends while the friend request of SearchFriendsActivity still runs. */
class FriendsUpdatedRunnable extends FriendsLoadedRunnable {

    FriendsUpdatedRunnable(SearchFriendsActivity activity, Object result) {
        super(activity, result);
    }
}
