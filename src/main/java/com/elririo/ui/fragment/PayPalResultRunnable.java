/*
 * Delivers a successful PayPal return on the UI thread. When the finished task is the return
 * request, the result, which must be a ShopOrder, replaces the fragment's order and is sent to the
 * host under the "shop order" key; other task types are ignored.
 */
package com.elririo.ui.fragment;

import android.os.Bundle;

import com.elririo.model.shop.ShopOrder;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.PayPalReturnRequest;

class PayPalResultRunnable implements Runnable {

	final PayPalExpressFragment fragment;
	
	final ServiceTask service;
	final Object result;
	
	PayPalResultRunnable(PayPalExpressFragment fragment, ServiceTask service, Object result) {
		this.fragment = fragment;
		this.service = service;
		this.result = result;
	}
	
	@Override
	public void run() {
		if (service instanceof PayPalReturnRequest) {
			// hand the returned order back to the calling fragment
			fragment.order = (ShopOrder) result;
			Bundle args = new Bundle();
			args.putSerializable("shop order", fragment.order);
			fragment.returnToHost(args);
		}
	}

}
