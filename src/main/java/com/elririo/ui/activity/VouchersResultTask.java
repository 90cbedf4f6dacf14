/*
 * Carries a finished request and its result to the vouchers activity. Only a WalletListService
 * result is handed on; any other request is dropped.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.WalletListService;

/** Shows the loaded vouchers (mirror of ArchiveResultTask). */
class VouchersResultTask implements Runnable {

	final VouchersActivity vouchersActivity;
	final ServiceTask request;
	final Object result;

	VouchersResultTask(VouchersActivity activity_, ServiceTask request_, Object result_) {
		vouchersActivity = activity_;
		request = request_;
		result = result_;
	}

	@Override
	public void run() {
		if (request instanceof WalletListService) {
			// The result stays an untyped Object, and no type check is made before it is handed to
			// the activity.
			VouchersActivity.access$1900(vouchersActivity, result);
		}
	}
}
