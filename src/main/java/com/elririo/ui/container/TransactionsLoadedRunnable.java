/*
 * Applies a successful transactions result: hides progress and replaces the loading empty text
 * with empty_points_history. It then hands the list to the adapter and notifies it so the rows
 * redraw.
 */
package com.elririo.ui.container;

import com.elririo.utils.ViewUtils;
import com.elririo.ui.StringIds;

import java.util.List;

class TransactionsLoadedRunnable implements Runnable {
    final PointHistoryFragment fragment;
    final List transactions;

    TransactionsLoadedRunnable(PointHistoryFragment fragment, List transactions) {
        this.fragment = fragment;
        this.transactions = transactions;
    }

    @Override
    public void run() {
        fragment.callback.hideProgress();
        ViewUtils.setEmptyViewResource(fragment.listView, StringIds.empty_points_history, false);
        fragment.adapter.setItems(transactions);
        fragment.adapter.notifyDataSetChanged();
    }
}
