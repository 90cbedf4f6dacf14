/*
 * Runnable that shows, as a long toast with the application context, the text localized from its
 * message key. CachedApiRequest posts it to the main looper with session_expired_msg after opening
 * the login screen.
 */
package com.elririo.services;

import android.widget.Toast;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

class MessageToast implements Runnable {

	final CachedApiRequest request;
	final String messageKey;
	
	MessageToast(CachedApiRequest parent, String messageKey) {
		this.request = parent;
		this.messageKey = messageKey;
	}
	
	@Override
	public void run() {
		CharSequence text = StringUtils.localize(messageKey);
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(AppStateManager.getInstance().getApplicationContext(), text, duration);
		toast.show();
	}
}
