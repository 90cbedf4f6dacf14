/*
 * Fills the recipient list with the loaded friends, sets the list's empty text, shows or hides the
 * no-friends view, and then tells the fragment that loading has finished.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.utils.ViewUtils;
import com.elririo.ui.StringIds;

import java.util.List;

class FriendsLoadedRunnable implements Runnable {
    final SelectRecipientFragment fragment;
    final Object data;

    FriendsLoadedRunnable(SelectRecipientFragment fragment, Object data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        fragment.showFriends((List) data);
        ViewUtils.setEmptyViewResource(fragment.listView, StringIds.no_fb_friends, false);
        // Null data counts as empty, so noFriendsView is shown in both cases.
        if (data == null || ((List) data).size() == 0) {
            fragment.noFriendsView.setVisibility(View.VISIBLE);
        } else {
            fragment.noFriendsView.setVisibility(View.GONE);
        }
        fragment.onFriendsLoaded();
    }
}
