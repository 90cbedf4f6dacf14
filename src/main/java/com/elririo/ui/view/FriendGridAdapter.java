/*
 * Builds the grid cells from friends and selectedFriends, which the owning SearchFriendGridView
 * sets. Each getView reads the owner's selectMode, selectionCount and columnWidth. bindFriend is
 * static so that FriendListAdapter fills its rows the same way.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.model.store.Friend;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the friend grid (friend_item_layout: portrait, recipient_name); selected friends are
 * shown marked (selected state, full opacity) and the others dimmed while a selection exists.
 */
class FriendGridAdapter extends BaseAdapter {

    final SearchFriendGridView owner;
    final Context context;
    List<Friend> friends = new ArrayList<Friend>();
    /**
     * Membership is tested with contains, so it depends on Friend.equals.
     */
    List<Friend> selectedFriends = new ArrayList<Friend>();

    FriendGridAdapter(SearchFriendGridView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    void setFriends(List<Friend> friends) {
        // The list is stored as given, not copied; null becomes an empty list so getCount and
        // getView never see null.
        this.friends = friends != null ? friends : new ArrayList<Friend>();
    }

    void setSelectedFriends(List<Friend> selectedFriends) {
        this.selectedFriends = selectedFriends != null ? selectedFriends : new ArrayList<Friend>();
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

    /** Builds (or reuses) a friend_item_layout cell for the friend. */
    static View bindFriend(Context context, View convertView, ViewGroup parent, Friend friend, boolean selected,
            boolean dimmed) {
        // A recycled cell is reused as it is; every field below is set on each call so the cell
        // keeps nothing from its previous friend.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.friend_item_layout, parent, false);
        ((LoaderImageView) cell.findViewById(ViewIds.portrait)).setImage(BitmapUtils.getPortraitUrl(friend.getUserId()), 0);
        ((TextView) cell.findViewById(ViewIds.recipient_name)).setText(friend.getName());
        cell.setSelected(selected);
        cell.setAlpha(dimmed ? 0.5f : 1.0f);
        return cell;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Friend friend = friends.get(position);
        boolean selected = selectedFriends.contains(friend);
        // A cell is dimmed only when no more friends can be picked: select mode 1, selectionCount
        // at 0 or below, and a selection present. Example: a count of 0 after two picks dims every
        // other cell; a count of 1 dims none.
        View cell = bindFriend(context, convertView, parent, friend, selected, !selected && !selectedFriends.isEmpty()
                && owner.selectMode == 1 && owner.selectionCount <= 0);
        // Without a columnWidth, the cell keeps the layout params it got from inflation or reuse.
        if (owner.columnWidth > 0) {
            cell.setLayoutParams(new AbsListView.LayoutParams(owner.columnWidth, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return cell;
    }
}
