/*
 * Shows a short toast with the localized session_expired_msg text. It uses the application
 * context, so no activity is required.
 */
package com.elririo.services;

import android.widget.Toast;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

class SessionExpiredToast2 implements Runnable {
	final AuthRetryService handler;

	SessionExpiredToast2(AuthRetryService handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Toast.makeText(AppStateManager.getInstance().getApplicationContext(), StringUtils.getLocalizedString("session_expired_msg"), Toast.LENGTH_SHORT).show();
	}
}
