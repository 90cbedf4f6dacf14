/*
 * Single-method listener interface; implementers react to a login state change, and the call
 * carries no details about it.
 */
package com.elririo.auth;

/**
 * Told by LoginManager when the login state changes (a login finished or the session data was
 * cleared).
 */
public interface FriendSearchBase {
	void onLoginStateChanged();
}
