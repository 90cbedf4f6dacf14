package com.elririo.services;

import android.widget.Toast;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

/**
 * Runnable that shows the localized session_expired_msg text as a long toast. CachedApiRequest
 * posts it to the main looper when a session expires while the login screen is already showing.
 */
class SessionExpiredToast implements Runnable {
	final CachedApiRequest request;
	SessionExpiredToast(CachedApiRequest request) {
		this.request = request;
	}
	@Override
	public void run() {
		CharSequence text = StringUtils.localize("session_expired_msg");
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(AppStateManager.getInstance().getApplicationContext(), text, duration);
		toast.show();
	}
}
