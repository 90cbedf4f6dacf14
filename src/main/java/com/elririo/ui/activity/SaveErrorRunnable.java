/*
 * Turns a failed account save into a short toast. Server errors are checked first by the code in
 * their JSON, and any exception still without a message is sorted into timeout, certificate
 * pinning or general network error.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.services.CertificatePinningException;
import com.elririo.ui.StringIds;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.StringUtils;

import java.net.SocketTimeoutException;

class SaveErrorRunnable implements Runnable {
	
	final EditAccountActivity activity;
	final Exception exception;
	
	SaveErrorRunnable(EditAccountActivity activity, Exception exception) {
		this.activity = activity;
		this.exception = exception;
	}
	
	public void run() {
		String errorMessage = "";
		if (exception instanceof AlertServerException) {
			AlertServerException alertException = (AlertServerException) exception;
			switch (alertException.getErrorJson().optInt("code")) {
				// Code 835 uses the server's own message text, and falls back to the invalid
				// format string when that text is empty.
				case 835:
					errorMessage = alertException.getErrorJson().optString("message");
					if (StringUtils.isEmpty(errorMessage)) {
						errorMessage = StringUtils.getString(StringIds.invalid_format);
					}
					break;
				default:
					errorMessage = StringUtils.getString(StringIds.general_network_error);
					break;
			}
		}
		
		// This fallback covers every exception that is not a server error.
		if (StringUtils.isEmpty(errorMessage)) {
			// Example: a SocketTimeoutException gives the timeout text, and any exception whose
			// cause is a CertificatePinningException gives the certificate text.
			if (exception instanceof SocketTimeoutException) {
				errorMessage = StringUtils.getString(StringIds.network_timeout);
			} else if ((exception instanceof CertificatePinningException) || ((exception.getCause() != null) && (exception.getCause() instanceof CertificatePinningException))) {
				errorMessage = StringUtils.getString(StringIds.invalid_certificate_msg);
			} else {
				errorMessage = StringUtils.getString(StringIds.general_network_error);
			}
		}
		
		Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
