/*
 * After a failed transactions request, hides progress, changes the list's empty text from loading
 * to empty_points_history, and shows a load-failure toast using the application context.
 */
package com.elririo.ui.container;

import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.ViewUtils;

class TransactionsLoadFailedRunnable implements Runnable {
    final PointHistoryFragment fragment;

    TransactionsLoadFailedRunnable(PointHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.callback.hideProgress();
        ViewUtils.setEmptyViewResource(fragment.listView, StringIds.empty_points_history, false);
        Toast.makeText(fragment.getActivity().getApplicationContext(), StringIds.loading_fail, Toast.LENGTH_SHORT).show();
    }
}
