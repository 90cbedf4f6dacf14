/*
 * Runs the success path of a checkout service call on CheckoutInfoSelectActivity and decides what
 * to do from the type of the finished task. It first clears every pending service and task
 * reference and hides the title bar progress, the same as the error path. Address, shipping method
 * and payment updates finish the activity with RESULT_OK. Shipping method and payment method list
 * results are stored and the list is refreshed. Payment method create, update and delete trigger
 * loadItems(true).
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.elririo.model.shop.ShopOrder;
import com.elririo.services.PaymentMethodService;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.PayPalPaymentUpdateRequest;
import com.elririo.services.request.PaymentUpdateRequest;
import com.elririo.services.request.ShippingAddressUpdateRequest;
import com.elririo.services.request.ShippingMethodUpdateRequest;
import com.elririo.services.request.ShippingMethodsRequest;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

class CheckoutResultRunnable implements Runnable {

    /**
     * The task that produced result; run matches it by type to pick a branch.
     */
    final ServiceTask response;

    final Object result;

    final CheckoutInfoSelectActivity activity;

    CheckoutResultRunnable(CheckoutInfoSelectActivity activity, ServiceTask request, Object result) {
        this.activity = activity;
        this.response = request;
        this.result = result;
    }

    @Override
    public void run() {
        activity.shippingAddressService = null;
        activity.paymentMethodService = null;
        activity.paymentAttachTask = null;
        activity.addressSaveTask = null;
        activity.shippingMethodTask = null;
        activity.payPalExpressTask = null;
        activity.paymentSaveTask = null;
        activity.titleBar.hideProgress();
        // These three updates end the selection: the caller receives "objectID" and, when the
        // server returned one, the updated order under "shop order".
        if (response instanceof ShippingAddressUpdateRequest
                || response instanceof ShippingMethodUpdateRequest
                || response instanceof PaymentUpdateRequest) {
            Intent resultIntent = new Intent();
            if (result instanceof ShopOrder) {
                activity.order = (ShopOrder) result;
                resultIntent.putExtra("shop order", activity.order);
            }
            resultIntent.putExtra("objectID", activity.selectedObjectId);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } else if (response instanceof ShippingMethodsRequest) {
            // A non-list result leaves the previous shippingMethods in place, but the list is
            // still refreshed.
            if (result != null && result instanceof List<?>) {
                activity.shippingMethods = (List)result;
            }
            activity.refreshList();
        } else if (response instanceof PayPalPaymentUpdateRequest) {
            // With the shop config enabled, the current order is returned to the caller unchanged.
            // Otherwise a returned ShopOrder replaces it and is shown with showOrderFragment while
            // the activity stays open.
            if (AppStateManager.getInstance().isShopConfigEnabled()) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("objectID", activity.selectedObjectId);
                resultIntent.putExtra("shop order", activity.order);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            } else {
                if (result instanceof ShopOrder) {
                    activity.order = (ShopOrder)result;
                    activity.showOrderFragment(activity.order);
                }
            }
        } else if (response instanceof PaymentMethodService) {
            // Payment method results are ignored entirely unless hasPayPalSetup returns true.
            if (activity.hasPayPalSetup()) {
                PaymentMethodService service = (PaymentMethodService)response;
                switch (service.getAction()) {
                    case List:
                        if (result != null && result instanceof List<?>) {
                            activity.paymentMethods = (List)result;
                            // The fetched list is also stored on the user info held by
                            // AppStateManager.
                            AppStateManager.getInstance().getUserInfo().setPaymentMethods(activity.paymentMethods);
                        }
                        activity.refreshList();
                        break;
                    case Create:
                    case Update:
                    case Delete:
                        // paymentMethods is not patched here; loadItems(true) is called instead.
                        activity.loadItems(true);
                        break;
                }
            }
        } else {
            // Any other task type only refreshes the list.
            activity.refreshList();
        }
    }
}
