/*
 * Reacts to Facebook session changes after LoginManager opens a session from a stored token. An
 * opened session finishes the login. A closed one, for a Facebook account, clears session data and
 * starts an interactive login; for any other account it just finishes. The callback removes itself
 * in both cases.
 */
package com.elririo.auth;

import com.elririo.model.AccountType;
import com.elririo.model.UserInfo;
import com.elririo.utils.settings.AppStateManager;
import com.facebook.Session;
import com.facebook.SessionState;

class SessionCallback implements Session.StatusCallback {
	
	final LoginManager manager;
	
	SessionCallback(LoginManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if (session.isOpened()) {
			session.removeCallback(this);
			manager.finishLogin(false, false);
		}  else if (session.isClosed()) {
			session.removeCallback(this);
            UserInfo userinfo = AppStateManager.getInstance().getUserInfo();
            if(userinfo != null && userinfo.getAccountType() == AccountType.Facebook) {
				manager.clearSessionData();
				manager.openSessionForRead();
				
			} else {
				manager.finishLogin(false, false);
			}
		}
	}
	

}
