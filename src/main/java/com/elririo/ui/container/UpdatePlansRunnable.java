/*
 * Re-renders the plans through showPlans, leaving progress and the empty view's visibility as they
 * are.
 */
package com.elririo.ui.container;

import java.util.List;

class UpdatePlansRunnable implements Runnable {
    final RewardsPlanFragment fragment;
    final List plans;

    UpdatePlansRunnable(RewardsPlanFragment fragment, List plans) {
        this.fragment = fragment;
        this.plans = plans;
    }

    @Override
    public void run() {
        fragment.showPlans(plans);
    }
}
