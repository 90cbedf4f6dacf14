/*
 * Click handler that asks RewardsActivity to refresh the tab currently shown; the clicked view is
 * not used.
 */
package com.elririo.ui.activity;

import android.view.View;

class RewardsClickListener implements View.OnClickListener {
    final RewardsActivity activity;

    RewardsClickListener(RewardsActivity rewardsActivity) {
        this.activity = rewardsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.refreshCurrentTab();
    }
}
