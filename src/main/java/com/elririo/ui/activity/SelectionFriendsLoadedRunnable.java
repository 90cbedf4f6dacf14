/*
 * Carries a friend load result from the request thread to the UI thread, where the selection
 * screen's showFriends receives it as is, null included.
 */
package com.elririo.ui.activity;

/** Puts the loaded friends into the list of a BaseSelectionActivity on the UI thread. */
class SelectionFriendsLoadedRunnable implements Runnable {
    final BaseSelectionActivity activity;
    final Object result;

    SelectionFriendsLoadedRunnable(BaseSelectionActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.showFriends(result);
    }
}
