/*
 * Back handler for RewardsActivity. Inside an AlertMainActivity parent it calls the parent's
 * goBack. With no parent, or any other parent, it finishes the activity.
 */
package com.elririo.ui.activity;

import android.view.View;

class RewardsBackClickListener implements View.OnClickListener {
    final RewardsActivity activity;

    RewardsBackClickListener(RewardsActivity rewardsActivity) {
        this.activity = rewardsActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.getParent() == null || !(this.activity.getParent() instanceof AlertMainActivity)) {
            this.activity.finish();
        } else {
            ((AlertMainActivity) this.activity.getParent()).goBack();
        }
    }
}
