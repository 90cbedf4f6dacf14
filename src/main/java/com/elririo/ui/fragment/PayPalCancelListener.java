package com.elririo.ui.fragment;

import android.content.DialogInterface;

/**
 * Runs when the progress dialog is cancelled: stops the running return request, cancels the
 * checkout and returns to the host without a result.
 */
class PayPalCancelListener implements DialogInterface.OnCancelListener {

	final PayPalExpressFragment fragment;
	
	PayPalCancelListener(PayPalExpressFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.abort();
		fragment.returnToHost(null);
	}

}
