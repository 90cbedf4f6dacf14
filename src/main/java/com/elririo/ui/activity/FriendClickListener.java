/*
 * Wraps the tapped friend in a one-element list and starts ConfirmTicketTransferActivity for
 * result, with the activity's order and that list as extras.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.store.Friend;

import java.util.ArrayList;

/** Opens the transfer confirmation for the tapped friend (request code 1). */
class FriendClickListener implements AdapterView.OnItemClickListener {

    final SearchFriendsActivity activity;

    FriendClickListener(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that are not a Friend are ignored.
        if (item instanceof Friend) {
            // An ArrayList goes into the intent as a Serializable extra, so the confirmation
            // screen always receives a list, even for a single friend.
            ArrayList<Friend> selected = new ArrayList<Friend>();
            selected.add((Friend) item);
            Intent intent = new Intent(activity, ConfirmTicketTransferActivity.class);
            intent.putExtra("order", activity.order);
            intent.putExtra("friends", selected);
            activity.startActivityForResult(intent, 1);
        }
    }
}
