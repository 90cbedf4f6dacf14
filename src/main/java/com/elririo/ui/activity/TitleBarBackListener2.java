package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of PlacedOrderDetailsActivity. */
class TitleBarBackListener2 implements View.OnClickListener {

    final PlacedOrderDetailsActivity activity;

    TitleBarBackListener2(PlacedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
