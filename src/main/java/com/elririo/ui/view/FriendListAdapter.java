/*
 * Uses the same cell building as the grid, through FriendGridAdapter.bindFriend, but its rows are
 * never dimmed and get no width of their own. updateSelectionState pulls in the owning
 * SearchFriendsView's selection and then redraws the rows.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elririo.model.store.Friend;

import java.util.ArrayList;
import java.util.List;

/** Rows of the friend list (friend_item_layout); selected friends are shown in the selected state. */
class FriendListAdapter extends BaseAdapter {

    final SearchFriendsView owner;
    final Context context;
    List<Friend> friends = new ArrayList<Friend>();
    List<Friend> selectedFriends = new ArrayList<Friend>();

    FriendListAdapter(SearchFriendsView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    void setFriendList(List<Friend> friends) {
        this.friends = friends != null ? friends : new ArrayList<Friend>();
    }

    void setSelectedFriendList(List<Friend> selectedFriends) {
        this.selectedFriends = selectedFriends != null ? selectedFriends : new ArrayList<Friend>();
    }

    /** Redraws the rows with the view's current selection. */
    void updateSelectionState() {
        // Takes the owner's list itself, not a copy, so later changes to it appear at the next
        // redraw.
        setSelectedFriendList(owner.selectedFriends);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Friend friend = friends.get(position);
        // false means list rows are never dimmed, whatever the selection is.
        return FriendGridAdapter.bindFriend(context, convertView, parent, friend, selectedFriends.contains(friend), false);
    }
}
