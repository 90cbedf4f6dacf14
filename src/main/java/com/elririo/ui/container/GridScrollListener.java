/*
 * Restarts the grid's settle countdown each time scrolling comes to rest; position updates during
 * a scroll are ignored.
 */
package com.elririo.ui.container;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {

    final ScrollSettleGridView grid;

    GridScrollListener(ScrollSettleGridView grid) {
        this.grid = grid;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int status) {
        // 0 is SCROLL_STATE_IDLE, so drags and flings that are still moving never reschedule the
        // countdown.
        if (status == 0) {
            this.grid.scheduleSettle();
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
