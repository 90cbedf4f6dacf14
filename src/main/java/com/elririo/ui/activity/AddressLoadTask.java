/*
 * Runs against the checkout activity. It hides the progress indicator and reads the user's default
 * shipping address. If there is one, it stores that address id, refreshes the views, shows
 * progress again and submits the activity's order to that address.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.Address;
import com.elririo.utils.settings.AppStateManager;

class AddressLoadTask implements Runnable {
    final ShoppingCheckoutActivity activity;

    AddressLoadTask(ShoppingCheckoutActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.titleBar.hideProgress();
        Address address = AppStateManager.getInstance().getUserInfo().getDefaultShippingAddress();

        if (address != null) {
            activity.shippingAddressId = address.getAddressId();
            activity.refreshViews();
            activity.titleBar.showProgress();
            activity.submitOrder(address, activity.order);
        }
    }
}
