/*
 * Runs on the UI thread when a wallet list request for the archive screen fails. It ends the
 * request through cancelRequest and puts a loading-failed message in the list's empty view.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.WalletListService;
import com.elririo.ui.StringIds;
import com.elririo.utils.ViewUtils;

class ArchiveFailureTask implements Runnable {
	
	final ArchiveActivity archiveActivity;
	final ServiceTask request;
	
	ArchiveFailureTask(ArchiveActivity activity_, ServiceTask request_) {
		archiveActivity = activity_;
		request = request_;
	}

	@Override
	public void run() {
		// Only wallet list requests are handled, and any other task type is ignored.
		if (request instanceof WalletListService) {
			archiveActivity.cancelRequest();
			
			ViewUtils.setEmptyViewResource(archiveActivity.listView, StringIds.loading_fail, false);
		}
	}

}
