/*
 * Restarts the grid's one-second settle countdown whenever the adapter it is registered on reports
 * changed data.
 */
package com.elririo.ui.container;

import android.database.DataSetObserver;

class GridDataObserver extends DataSetObserver {
    final ScrollSettleGridView grid;

    GridDataObserver(ScrollSettleGridView grid) {
        this.grid = grid;
    }

    @Override // android.database.DataSetObserver
    public void onChanged() {
        super.onChanged();
        this.grid.scheduleSettle();
    }
}
