package com.elririo.auth;

import org.json.JSONObject;

/**
 * onLoggedIn receives finishLogin's finishedAuthentication and didSucceed, in that order.
 */
public interface LoginListener {
	public void onStart2();
	public void onError(Throwable e);
	public void onBrandAccountRequired(final JSONObject values, String fbToken);
	public void onLoggedIn(boolean repeat, boolean finished);
	public void onReady();
	public void onCancel2();
	public void onDismiss();
	public void onPromptLogin();
}
