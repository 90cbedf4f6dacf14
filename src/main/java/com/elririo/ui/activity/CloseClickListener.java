/*
 * Click listener that finishes the checkout activity on any click.
 */
package com.elririo.ui.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ShoppingCheckoutActivity activity;

    CloseClickListener(ShoppingCheckoutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
