/*
 * Checks that friends are selected, then launches the transfer confirmation with either the order
 * or the offer, plus the selected friends.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;

/** "Next" in the friend grid: opens the transfer confirmation for the selected friends (request code 1). */
class NextSelectFriendsClickListener implements View.OnClickListener {

    final SearchFriendsGridActivity activity;

    NextSelectFriendsClickListener(SearchFriendsGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty selection only shows a short toast; the user stays on the grid.
        if (activity.friendsGridView.getSelectedFriends().isEmpty()) {
            Toast.makeText(activity, StringIds.select_friends, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, ConfirmTicketTransferActivity.class);
        // An order takes precedence, and the offer is put only when order is null, so only one of
        // the two keys is ever set.
        if (activity.order != null) {
            intent.putExtra("order", activity.order);
        } else {
            intent.putExtra("offer", activity.offer);
        }
        intent.putExtra("friends", activity.friendsGridView.getSelectedFriends());
        activity.startActivityForResult(intent, 1);
    }
}
