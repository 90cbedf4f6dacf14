/*
 * Runs one batch on a background thread: it appends the records to the tracking file, starts an
 * upload only when an auth token is present, and then clears the tracker's uploading flag.
 */
package com.elririo.utils.log;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

class UploadTask implements Runnable {

	final ActionTracker tracker;
	final List records;

	UploadTask(ActionTracker tracker, List records) {
		this.tracker = tracker;
		this.records = records;
	}

	@Override
	public void run() {

		try {
			tracker.persistRecords(records);

			// Without a token the records stay on disk until a later batch runs while the user is
			// logged in.
			String loginKey = AppStateManager.getInstance().getAuthToken();
			if (StringUtils.isNotEmpty(loginKey)) {
				tracker.uploadStoredRecords();
			}

		} finally {
			// The finally clears the flag even when persisting or uploading throws, so later
			// triggers can start again.
			synchronized (tracker) {
				tracker.uploading = false;
			}
		}

	}

}
