/*
 * Runs after a plans request fails. It shows the empty view with the empty_earn_points text, hides
 * progress, and shows a load-failure toast using the application context.
 */
package com.elririo.ui.container;

import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;

class PlansLoadFailedRunnable implements Runnable {
    final RewardsPlanFragment fragment;

    PlansLoadFailedRunnable(RewardsPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.emptyView.setEmptyText(StringIds.empty_earn_points);
        fragment.callback.hideProgress();
        Toast.makeText(fragment.getActivity().getApplicationContext(), StringIds.loading_fail, Toast.LENGTH_SHORT).show();
    }
}
