/*
 * Restarts the list's one-second settle countdown whenever the adapter it is registered on reports
 * changed data.
 */
package com.elririo.ui.container;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final ScrollSettleListView list;

    ListDataObserver(ScrollSettleListView list) {
        this.list = list;
    }

    @Override // android.database.DataSetObserver
    public void onChanged() {
        super.onChanged();
        this.list.scheduleSettle();
    }
}
