/*
 * Runs on the UI thread when a wallet list request for the archive screen succeeds. It hands the
 * result to the activity through access$2000.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.WalletListService;

class ArchiveResultTask implements Runnable {
	
	final ArchiveActivity archiveActivity;
	final ServiceTask request;
	final Object result;
	
	ArchiveResultTask(ArchiveActivity activity_, ServiceTask request_, Object result_) {
		archiveActivity = activity_;
		request = request_;
		result = result_;
	}

	@Override
	public void run() {
		// Results from any other task type are dropped.
		if (request instanceof WalletListService) {
			ArchiveActivity.access$2000(archiveActivity, result);
		}
	}

}
