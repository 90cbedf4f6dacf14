/*
 * Shows a loaded message on the gift details screen when a message request succeeds. It first
 * clears the pending request and the loading display and updates the connection state from the
 * current network status. Responses from other services are ignored.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.model.Message;
import com.elririo.services.MessageRequest;
import com.elririo.services.ServiceTask;
import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.AppStateManager;

class GiftDetailsMessageRunnable implements Runnable {
	
	final GiftDetailsActivity activity;
	final ServiceTask response;
	final Object message;
	
	GiftDetailsMessageRunnable(GiftDetailsActivity activity, ServiceTask response, Object message) {
		this.activity = activity;
		this.response = response;
		this.message = message;
	}
	
	public void run() {
		if (response instanceof MessageRequest) {
			activity.pendingRequest = null;
			activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
			activity.setLoading(false);
			activity.setConnected(AppStateManager.getInstance().isNetworkConnected());
			// The message and its body are set before showMessage runs, so they hold the new
			// message. A result that is not a Message fails at this cast, and a null one fails at
			// getBody.
			activity.message = (Message) message;
			activity.messageText = activity.message.getBody();
			activity.showMessage();
		}
	}
	
}
