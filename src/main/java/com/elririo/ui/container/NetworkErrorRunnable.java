/*
 * Replaces the stream list's content with a network error empty view; it is posted to the UI
 * thread when a news feed request fails.
 */
package com.elririo.ui.container;

import com.elririo.ui.StringIds;
import com.elririo.utils.ViewUtils;

class NetworkErrorRunnable implements Runnable {

    final StreamListView owner;

    NetworkErrorRunnable(StreamListView container) {
        owner = container;
    }

	@Override
	public void run() {
	    ViewUtils.setEmptyViewResource(owner, StringIds.network_error, false);
	}
}
