/*
 * A click on the save action hands the shipping form to the activity's address validation instead
 * of saving anything here.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar "save" action of the shipping address form. */
class SaveAddressActionListener implements View.OnClickListener {

    final ShippingInfoActivity activity;

    SaveAddressActionListener(ShippingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAddress();
    }
}
