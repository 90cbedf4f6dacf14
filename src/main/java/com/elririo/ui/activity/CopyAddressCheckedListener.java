/*
 * Forwards only a change to checked to ShippingInfoActivity.showPaymentAddress; unchecking calls
 * nothing, so the form keeps whatever it already holds.
 */
package com.elririo.ui.activity;

import android.widget.CompoundButton;

/** Copies the credit card's billing address into the shipping form when checked. */
class CopyAddressCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ShippingInfoActivity activity;

    CopyAddressCheckedListener(ShippingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.showPaymentAddress();
        }
    }
}
