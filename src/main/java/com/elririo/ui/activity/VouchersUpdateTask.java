/*
 * Runs on each partial update of a running request. It replaces the vouchers adapter rows with the
 * interim data and redraws the list.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.WalletListService;

/** Shows interim vouchers while the list request still runs (mirror of ArchiveUpdateTask). */
class VouchersUpdateTask implements Runnable {

	final VouchersActivity vouchersActivity;
	final ServiceTask request;
	final Object data;

	VouchersUpdateTask(VouchersActivity activity_, ServiceTask request_, Object data_) {
		vouchersActivity = activity_;
		request = request_;
		data = data_;
	}

	@Override
	public void run() {
		// A null update is skipped, so the rows already on screen stay until the final result
		// arrives.
		if (request instanceof WalletListService && data != null) {
			vouchersActivity.adapter.setItems(data);
			// Redraws the list explicitly after the rows are replaced.
			vouchersActivity.adapter.notifyDataSetChanged();
		}
	}
}
