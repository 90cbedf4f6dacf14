package com.elririo.ui.fragment;

import android.widget.Toast;

class PayPalErrorRunnable implements Runnable {

	final PayPalExpressFragment fragment;
	
	PayPalErrorRunnable(PayPalExpressFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// Any service failure is treated as a cancellation, and the host receives no order.
		Toast.makeText(fragment.getActivity(), "Paypal Return/Cancel service failed!", Toast.LENGTH_SHORT).show();
		fragment.cancelCheckout();
		fragment.returnToHost(null);
	}

}
