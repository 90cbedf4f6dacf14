/*
 * Back button listener for the shopping cart title bar; it finishes ShoppingCartActivity.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar (back) listener of the shopping cart. */
class CartTitleBarListener implements View.OnClickListener {

    final ShoppingCartActivity activity;

    CartTitleBarListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
