/*
 * Starts form submission on the billing screen when the save view is clicked, leaving all the work
 * to submitForm.
 */
package com.elririo.ui.activity;

import android.view.View;

class BillingInfoSaveListener implements View.OnClickListener {

    final BillingInfoActivity activity;

    BillingInfoSaveListener(BillingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitForm();
    }
}
