/*
 * Orders friends by name using case-sensitive String.compareTo; a null name on either side throws
 * a NullPointerException.
 */
package com.elririo.ui.container;

import com.elririo.model.store.Friend;

import java.util.Comparator;

class FriendNameComparator implements Comparator<Friend> {
    final SelectRecipientFragment fragment;

    FriendNameComparator(SelectRecipientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Friend lhs, Friend rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }
}
