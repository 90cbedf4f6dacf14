/*
 * Calls the grid's onScrollSettled on the shared timer's background thread once the delay passes
 * without being cancelled.
 */
package com.elririo.ui.container;

import java.util.TimerTask;

class GridSettleTask extends TimerTask {

    final ScrollSettleGridView grid;

    GridSettleTask(ScrollSettleGridView grid) {
        this.grid = grid;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.grid.onScrollSettled();
    }
}
