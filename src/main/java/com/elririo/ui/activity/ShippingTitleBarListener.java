/*
 * Back in the shipping form's title bar finishes the screen straight away, without the address
 * validation that save runs.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar (back) listener of the shipping address form. */
class ShippingTitleBarListener implements View.OnClickListener {

    final ShippingInfoActivity activity;

    ShippingTitleBarListener(ShippingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
