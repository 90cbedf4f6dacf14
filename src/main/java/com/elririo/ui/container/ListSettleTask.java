/*
 * Calls the list's onScrollSettled on the shared timer's background thread once the delay passes
 * without being cancelled.
 */
package com.elririo.ui.container;

import java.util.TimerTask;

class ListSettleTask extends TimerTask {

    final ScrollSettleListView list;

    ListSettleTask(ScrollSettleListView list) {
        this.list = list;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.list.onScrollSettled();
    }
}
