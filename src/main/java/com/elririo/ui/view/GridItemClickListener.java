/*
 * Changes the selection and the count of SearchFriendGridView directly, then refreshes the grid
 * adapter and the selection view.
 */
package com.elririo.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.store.Friend;

/**
 * Toggles the tapped friend in the grid selection. In select mode 1 the selection may not exceed
 * selectionCount (what is left to give); single-select replaces the selection.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFriendGridView view;

    GridItemClickListener(SearchFriendGridView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Friend friend = (Friend) parent.getItemAtPosition(position);
        if (friend == null) {
            return;
        }
        // Example in mode 1 with a count of 2: tapping A and then B adds both and leaves the count
        // at 0; C is then refused; tapping A again frees a place, so the count becomes 1.
        if (view.selectedFriends.remove(friend)) {
            if (view.selectMode == 1) {
                view.selectionCount++;
            }
        } else if (view.singleSelectable) {
            if (view.selectMode == 1) {
                // The friends being replaced give back their places and the new friend takes one:
                // replacing one friend leaves the count unchanged, and replacing none lowers it by
                // 1.
                view.selectionCount += view.selectedFriends.size() - 1;
            }
            view.selectedFriends.clear();
            view.selectedFriends.add(friend);
        } else if (view.selectMode != 1 || view.selectionCount > 0) {
            view.selectedFriends.add(friend);
            if (view.selectMode == 1) {
                view.selectionCount--;
            }
        }
        view.gridAdapter.setSelectedFriends(view.selectedFriends);
        view.gridAdapter.notifyDataSetChanged();
        view.updateSelectionView();
    }
}
