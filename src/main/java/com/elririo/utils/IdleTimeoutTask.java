/*
 * Runs on a timer and keeps location refreshes going while requests are recent; otherwise it stops
 * location updates and clears the tracker's refresh task.
 */
package com.elririo.utils;

import java.util.TimerTask;

class IdleTimeoutTask extends TimerTask {
    final LocationTracker owner;

    IdleTimeoutTask(LocationTracker owner) {
        this.owner = owner;
    }

    public void run() {
        // 300000 ms is five minutes: a request 4 minutes ago reschedules the refresh, while one 6
        // minutes ago stops updates.
        if (System.currentTimeMillis() - owner.lastRequestTime < 300000) {
            owner.scheduleRefresh();
        }
        else {
            LocationTracker.getInstance().stopLocationUpdates();
            owner.refreshTask = null;
        }
    }
}
