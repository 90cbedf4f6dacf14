/*
 * Requests publish permissions through LoginManager. The callback it passes holds the failed
 * InteractivityService and the session's permissions from before the request, so a new grant can
 * be detected.
 */
package com.elririo.services;

import com.elririo.auth.LoginManager;
import com.facebook.Session;

class PermissionRetryRunnable implements Runnable {

	final InteractivityService service;

	PermissionRetryRunnable(InteractivityService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		Session session = Session.getActiveSession();
		LoginManager loginManager = LoginManager.getInstance();
		loginManager.requestPublishPermissions(new PermissionStatusCallback(service, service, session.getPermissions()));
	}
}
