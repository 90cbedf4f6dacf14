/*
 * Checks the friend list's selection first. An empty selection shows a toast and sends nothing;
 * otherwise the selection is passed to inviteFriends.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;

/** Title bar "invite" button: sends the invitation to the selected friends. */
class InviteFriendsListener implements View.OnClickListener {

    final SelectFriendsActivity activity;

    InviteFriendsListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.friendsListView.getSelectedFriends().isEmpty()) {
            Toast.makeText(activity, StringIds.select_friends_to_invite, Toast.LENGTH_SHORT).show();
        } else {
            // getSelectedFriends is read again here rather than reusing the value checked above.
            activity.inviteFriends(activity.friendsListView.getSelectedFriends());
        }
    }
}
