/*
 * Run when a push arrives. It only asks the inbox to refresh, and refreshIfNeeded decides whether
 * a load actually starts.
 */
package com.elririo.ui.activity;

/** Reloads the inbox when a push message arrives. */
class InboxPushReceivedRunnable implements Runnable {

    final InboxActivity activity;

    InboxPushReceivedRunnable(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshIfNeeded();
    }
}
