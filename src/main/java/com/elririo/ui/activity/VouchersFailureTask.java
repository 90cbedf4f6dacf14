/*
 * Runs when a voucher list request fails. It acts only on a WalletListService request and ignores
 * any other request type that comes through the same path.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.WalletListService;
import com.elririo.ui.StringIds;
import com.elririo.utils.ViewUtils;

/** Shows a failed voucher list load (mirror of ArchiveFailureTask). */
class VouchersFailureTask implements Runnable {

	final VouchersActivity vouchersActivity;
	final ServiceTask request;

	VouchersFailureTask(VouchersActivity activity_, ServiceTask request_) {
		vouchersActivity = activity_;
		request = request_;
	}

	@Override
	public void run() {
		// Other requests share this failure path, so they leave the screen unchanged.
		if (request instanceof WalletListService) {
			vouchersActivity.cancelRequest();
			// cancelRequest runs first. Then the list's empty view shows the load-failure text,
			// with false as the last argument.
			ViewUtils.setEmptyViewResource(vouchersActivity.listView, StringIds.loading_fail, false);
		}
	}
}
