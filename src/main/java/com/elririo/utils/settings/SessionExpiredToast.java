/*
 * Runnable that shows a short toast with the translated "session_expired_msg" text, using the
 * application context. Toasts need a thread with a Looper, so this is run on the main thread.
 */
package com.elririo.utils.settings;

import android.widget.Toast;

import com.elririo.utils.StringUtils;

/**
 * Simple toast for displaying session expiry messages to user.
 */
class SessionExpiredToast implements Runnable {
	final AppStateManager appStateManager;

	SessionExpiredToast(AppStateManager appStateManager) {
		this.appStateManager = appStateManager;
	}

	@Override
	public void run() {
		Toast.makeText(
				AppStateManager.getInstance().getApplicationContext(),
				StringUtils.getTranslation("session_expired_msg"),
				Toast.LENGTH_SHORT)
					.show();
	}
}
