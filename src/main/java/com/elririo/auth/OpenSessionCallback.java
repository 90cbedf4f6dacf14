/*
 * Session status callback that reacts only once a session is open or closed. An opened session
 * records the finish time and goes on to startFacebookLogin. A closed session records the time,
 * reports a cancel or an error to the listener if one is set, and resets the manager's state.
 */
package com.elririo.auth;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Waits for the Facebook login that LoginManager opened: an opened session goes on to the
 * server session; a closed one ends the attempt as cancelled or failed.
 */
class OpenSessionCallback implements Session.StatusCallback {
	final LoginManager manager;

	OpenSessionCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// Other states, such as opening, fall through, and the callback stays registered for the
		// next change.
		if (session.isOpened()) {
			// Removing itself first keeps later state changes of the same session from reaching
			// this callback again.
			session.removeCallback(this);
			manager.fbEndTime = System.currentTimeMillis();
			manager.startFacebookLogin();
		} else if (session.isClosed()) {
			session.removeCallback(this);
			manager.fbEndTime = System.currentTimeMillis();
			LoginListener listener = manager.listener;
			if (listener != null) {
				// A close without an exception also counts as a cancel; any other exception goes
				// to onError.
				if (exception == null || exception instanceof FacebookOperationCanceledException)
					listener.onLoginCancelled();
				else
					listener.onError(exception);
			}
			// Runs whether or not a listener was set, so the manager is reset after every closed
			// session.
			manager.clearState();
		}
	}
}
