/*
 * Runs the billing screen's address setup when a compound button becomes checked; unchecking it
 * does nothing.
 */
package com.elririo.ui.activity;

import android.widget.CompoundButton;

class BillingInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final BillingInfoActivity activity;

    BillingInfoCheckedListener(BillingInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the change to checked calls setupAddress, so toggling back off leaves the address
        // fields as they are.
        if (isChecked) {
            this.activity.setupAddress();
        }
    }
}
