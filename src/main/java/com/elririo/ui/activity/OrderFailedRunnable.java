/*
 * Shows a short general network error toast on the cart activity and changes no cart or request
 * state.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

/** Tells the user that the order could not be created from the cart. */
class OrderFailedRunnable implements Runnable {

    final ShoppingCartActivity activity;

    OrderFailedRunnable(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, StringIds.general_network_error, Toast.LENGTH_SHORT).show();
    }
}
