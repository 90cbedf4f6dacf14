/*
 * Shows the first loaded plans: hides the empty view and progress, then builds the rows. An empty
 * list makes showPlans show the empty view again.
 */
package com.elririo.ui.container;

import android.view.View;

import java.util.List;

class ShowPlansRunnable implements Runnable {
    final RewardsPlanFragment fragment;
    final List plans;

    ShowPlansRunnable(RewardsPlanFragment fragment, List plans) {
        this.fragment = fragment;
        this.plans = plans;
    }

    @Override
    public void run() {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.callback.hideProgress();
        fragment.showPlans(plans);
    }
}
