/*
 * When run, removes all web-view cookies and then has LoginManager clear the Facebook token store,
 * so both web logins and the SDK's stored token are gone.
 */
package com.elririo.auth;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * Last step of a logout, on the UI thread: removes the web views' cookies (web logins such as the
 * Facebook dialog) and the Facebook SDK's web-view token store.
 */
class LogoutRunnable implements Runnable {
	final LoginManager manager;
	final Activity activity;

	LogoutRunnable(LoginManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void run() {
		// createInstance must come before getInstance, which has no instance to return otherwise;
		// sync then writes the cookie removal to storage.
		CookieSyncManager.createInstance(activity);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
		manager.clearFacebookTokenStore();
	}
}
