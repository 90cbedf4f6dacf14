/*
 * Callback interface through which the login flow reports start, errors, a required brand account,
 * completion, readiness and prompt or dismissal events.
 */
package com.elririo.auth;

import org.json.JSONObject;

public interface LoginListener {
	public void onLoginStarted();
	public void onError(Throwable e);
	public void onBrandAccountRequired(final JSONObject values, String fbToken);
	public void onLoggedIn(boolean repeat, boolean finished);
	public void onReady();
	public void onLoginCancelled();
	public void onDismiss();
	public void onPromptLogin();
}
