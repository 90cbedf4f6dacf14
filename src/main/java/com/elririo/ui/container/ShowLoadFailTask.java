/*
 * UI-thread task that shows the loading-failed message in the empty view. It is skipped when the
 * fragment no longer has a view.
 */
package com.elririo.ui.container;

import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EmptyView;

class ShowLoadFailTask implements Runnable {
	final SocialRequestCallback owner;

	ShowLoadFailTask(SocialRequestCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		if(owner.fragment.getView() == null) {
			return;
		}
		((EmptyView)owner.fragment.getView().findViewById(ViewIds.empty_view)).showMessage(StringIds.loading_fail);
	}
}
