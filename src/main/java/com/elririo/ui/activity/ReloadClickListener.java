package com.elririo.ui.activity;

import android.view.View;

/**
 * Click handler that reloads the checkout data by calling loadItems(true).
 */
class ReloadClickListener implements View.OnClickListener {

    final CheckoutInfoSelectActivity activity;

    ReloadClickListener(CheckoutInfoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadItems(true);
    }
}
