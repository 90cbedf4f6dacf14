/*
 * Handles taps in the friend search list by editing SearchFriendsView's shared selectedFriends set
 * and, in mode 1, its selectionCount of picks still allowed. It then hands the set to the list
 * adapter and redraws the list.
 */
package com.elririo.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.store.Friend;

/**
 * Toggles the tapped friend in the list selection. In mode 1 the selection may not exceed
 * selectionCount; without multi-selection a tap replaces the selection.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFriendsView view;
    final int mode;

    ListItemClickListener(SearchFriendsView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Friend friend = (Friend) parent.getItemAtPosition(position);
        if (friend == null) {
            return;
        }
        // Deselecting a friend gives a pick back in mode 1.
        if (view.selectedFriends.remove(friend)) {
            if (mode == 1) {
                view.selectionCount++;
            }
        } else if (!view.multiSelectionEnabled) {
            if (mode == 1) {
                // Replacing a selection of n friends frees n picks and takes one, e.g. 2 selected
                // with a count of 3 gives 3 + 2 - 1 = 4.
                view.selectionCount += view.selectedFriends.size() - 1;
            }
            view.selectedFriends.clear();
            view.selectedFriends.add(friend);
        } else if (mode != 1 || view.selectionCount > 0) {
            view.selectedFriends.add(friend);
            if (mode == 1) {
                view.selectionCount--;
            }
        }
        view.listAdapter.setSelectedFriendList(view.selectedFriends);
        view.listAdapter.notifyDataSetChanged();
    }
}
