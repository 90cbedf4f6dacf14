/*
 * Replaces the adapter's transactions and redraws the list without touching progress or the empty
 * text; onResult updates use it.
 */
package com.elririo.ui.container;

import java.util.List;

class TransactionsUpdateRunnable implements Runnable {
    final PointHistoryFragment fragment;
    final List transactions;

    TransactionsUpdateRunnable(PointHistoryFragment fragment, List transactions) {
        this.fragment = fragment;
        this.transactions = transactions;
    }

    @Override
    public void run() {
        fragment.adapter.setItems(transactions);
        fragment.adapter.notifyDataSetChanged();
    }
}
