/*
 * Closes the billing info screen on click by finishing its activity, with no result set here.
 */
package com.elririo.ui.activity;

import android.view.View;

class BillingInfoCloseListener implements View.OnClickListener {

    final BillingInfoActivity activity;

    BillingInfoCloseListener(BillingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
