/*
 * String.valueOf turns a null name into the text "null", so nameless friends sort as that word
 * instead of throwing an exception.
 */
package com.elririo.ui.view;

import com.elririo.model.store.Friend;

import java.util.Comparator;

/** Orders the friends of the grid by name, ignoring case. */
class FriendGridSortComparator implements Comparator<Friend> {

    final SearchFriendGridView view;

    FriendGridSortComparator(SearchFriendGridView view) {
        this.view = view;
    }

    @Override
    public int compare(Friend a, Friend b) {
        return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
    }
}
