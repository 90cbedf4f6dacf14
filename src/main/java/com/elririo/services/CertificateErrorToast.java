/*
 * Runnable that shows the localized invalid_certificate_msg text as a long toast using the
 * application context. CachedApiRequest posts it to the main looper after a certificate pinning
 * failure.
 */
package com.elririo.services;

import android.widget.Toast;

import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

class CertificateErrorToast implements Runnable {
	final CachedApiRequest request;
	CertificateErrorToast(CachedApiRequest request) {
		this.request = request;
	}
	@Override
	public void run() {
		CharSequence text = StringUtils.localize("invalid_certificate_msg");
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(AppStateManager.getInstance().getApplicationContext(), text, duration);
		toast.show();
	}
}
