/*
 * Treats a title bar back tap on the placed orders screen as a back key press: it calls
 * onBackPressed, including any override there.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of PlacedOrdersActivity. */
class TitleBarListener implements View.OnClickListener {

    final PlacedOrdersActivity activity;

    TitleBarListener(PlacedOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
