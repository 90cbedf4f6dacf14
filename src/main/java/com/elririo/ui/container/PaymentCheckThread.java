/*
 * Background thread that keeps checkingPayment true while it asks AppStateManager for the payment
 * session. It then records in paymentAvailable whether that session exists and has its library
 * initialised.
 */
package com.elririo.ui.container;

import com.elririo.utils.settings.AppStateManager;

class PaymentCheckThread extends Thread {
	final GiftingReviewFragment fragment;

	PaymentCheckThread(GiftingReviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Check payment connection here...
		fragment.checkingPayment = true;
		com.paypal.android.MEP.PayPal session = AppStateManager.getInstance().getPaymentSession(
				fragment.getActivity().getBaseContext());
		fragment.paymentAvailable = (session != null && session.isLibraryInitialized());
		fragment.checkingPayment = false;
	}
}
