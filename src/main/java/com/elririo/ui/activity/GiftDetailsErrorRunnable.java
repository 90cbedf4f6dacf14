/*
 * Puts the gift details screen into a failed-load state when a message request fails. It clears
 * the pending request, stops the loading display and sets the empty text to the load-failure
 * string. Responses from other services are ignored.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.elririo.services.MessageRequest;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class GiftDetailsErrorRunnable implements Runnable {
	
	final GiftDetailsActivity activity;
	final ServiceTask response;
	
	GiftDetailsErrorRunnable(GiftDetailsActivity activity, ServiceTask response) {
		this.activity = activity;
		this.response = response;
	}
	
	public void run() {
		if (response instanceof MessageRequest) {
			activity.pendingRequest = null;
			activity.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
			activity.setLoading(false);
			// INVISIBLE rather than GONE keeps the spinner's space in the layout, so the text
			// below it does not shift.
			activity.findViewById(ViewIds.empty_spinner).setVisibility(View.INVISIBLE);
			TextView emptyText = (TextView) activity.findViewById(ViewIds.empty_text);
			emptyText.setText(StringIds.loading_fail);
		}
	}
}
