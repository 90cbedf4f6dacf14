/*
 * Runs on the UI thread with intermediate data from a wallet list request. It puts the data into
 * the archive adapter and redraws the list.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceTask;
import com.elririo.services.WalletListService;

class ArchiveUpdateTask implements Runnable {
	
	final ArchiveActivity archiveActivity;
	final ServiceTask request;
	final Object data;
	
	ArchiveUpdateTask(ArchiveActivity activity_, ServiceTask request_, Object data_) {
		archiveActivity = activity_;
		request = request_;
		data = data_;
	}

	@Override
	public void run() {
		if (request instanceof WalletListService) {
			// Null data leaves the list unchanged. Unlike the result task, this one does not end
			// the request.
			if (data != null) {
				archiveActivity.adapter.setItems(data);
				archiveActivity.adapter.notifyDataSetChanged();
			}
		}
	}

}
