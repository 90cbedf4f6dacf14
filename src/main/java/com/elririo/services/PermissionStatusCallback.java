package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

import java.util.List;

/**
 * Watches the session after a publish-permission request. When it reopens with an updated token,
 * it stores the token and expiry, schedules a save, and restarts the InteractivityService if
 * publish_actions is newly granted.
 */
class PermissionStatusCallback implements StatusCallback {
final InteractivityService service;
	
	private InteractivityService retryTarget;
	private List<String> permissions;

	public PermissionStatusCallback(InteractivityService service,
			InteractivityService retryTarget,
			List<String> permissions) {
		this.service = service;
		this.retryTarget = retryTarget;
		this.permissions = permissions;
	}

	public boolean isPublishGranted(List<String> permissions) {
		// True only if publish_actions was absent from the permissions captured at construction
		// and is present in the given list. If it was already held, no retry happens.
		return !this.permissions.contains("publish_actions") && permissions.contains("publish_actions");
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if (session.isOpened()) {
			// The callback unregisters on the first opened state even when that state is not
			// OPENED_TOKEN_UPDATED, so it can retry at most once.
			session.removeCallback(this);
			if (state==SessionState.OPENED_TOKEN_UPDATED) {
				AppStateManager.getInstance().getUserInfo().setSessionToken(session.getAccessToken());
				AppStateManager.getInstance().getUserInfo().setSessionDate(session.getExpirationDate());
				AppStateManager.getInstance().scheduleSave();
				
				if (isPublishGranted(session.getPermissions())) {
					// retried is set before start, so another 308 error skips the permission
					// request.
					retryTarget.setRetried(true);
					retryTarget.start();
				}
			}
		} else if (session.isClosed()) {
			session.removeCallback(this);
		}
	}
}
