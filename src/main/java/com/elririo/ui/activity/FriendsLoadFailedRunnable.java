/*
 * Shows a short toast with the friend-search failure text over the given activity. Toast needs a
 * thread with a Looper, so this normally runs on the UI thread.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

/** Tells the user that the friend list could not be loaded. */
class FriendsLoadFailedRunnable implements Runnable {

    final SearchFriendsActivity activity;

    FriendsLoadFailedRunnable(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, StringIds.search_fb_friends_fail, Toast.LENGTH_SHORT).show();
    }
}
