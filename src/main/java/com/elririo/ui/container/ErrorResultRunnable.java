/*
 * Shows a short toast explaining why a post interaction request failed. StreamListView posts it to
 * the UI thread from its error callback, and the message depends on the request's mode and the
 * exception.
 */
package com.elririo.ui.container;

import android.widget.Toast;

import com.elririo.services.InteractivityService;
import com.elririo.services.ServiceTask;
import com.elririo.utils.InteractivityResultHandler;

class ErrorResultRunnable implements Runnable {

    final StreamListView owner;
    final ServiceTask request;
    final Exception exception;

    ErrorResultRunnable(StreamListView container, ServiceTask r, Exception e) {
        owner = container;
        request = r;
        exception = e;
    }

	@Override
	 public void run() {
	     // The cast holds because StreamListView only creates this runnable for an
	     // InteractivityService request.
	     Toast.makeText(owner.activity,
	             InteractivityResultHandler.getFailureMessage(owner.activity,
	                     ((InteractivityService) request).getMode(),
	                     exception),
	                     Toast.LENGTH_SHORT).show();
	}
}
