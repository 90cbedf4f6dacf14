/*
 * Handles a failed login on the UI thread. It clears progress and restores the login form, then
 * toasts the best message it can find.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.services.CertificatePinningException;
import com.elririo.ui.StringIds;
import com.elririo.utils.AlertServerException;
import com.elririo.utils.StringUtils;
import com.facebook.android.FacebookError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

class LoginFailureRunnable implements Runnable
{
	final LoginActivity activity;
	final Throwable error;
	
	LoginFailureRunnable(final LoginActivity activity, final Throwable error)
	{
		this.activity = activity;
		this.error = error;
	}
	
	@Override
	public void run()
	{
		activity.hideProgress();
		activity.loginFlow.onLoaded();
		String message = null;
		
		if (error instanceof AlertServerException)
		{
			// Prefers inner_error.message from the server JSON, then its top-level "type";
			// optString gives an empty string for a missing key, so each fallback is reached
			// through an emptiness check.
			final JSONObject json = ((AlertServerException) error).getErrorJson();
			JSONObject inner = json.optJSONObject("inner_error");
			
			if (inner != null)
				message = inner.optString("message");
			
			if (StringUtils.isEmpty(message))
				message = ((AlertServerException) error).getErrorJson().optString("type");
		}
		
		// A FacebookError without a server message gets no fallback; other errors fall back to a
		// timeout, certificate or general network message, checked in that order.
		if (StringUtils.isEmpty(message) && !(error instanceof FacebookError))
		{
			if (error instanceof SocketTimeoutException)
			{
				message = StringUtils.getString(StringIds.network_timeout);
			}
			else if (error instanceof CertificatePinningException
					|| (error.getCause() != null && error.getCause() instanceof CertificatePinningException))
			{
				message = StringUtils.getString(StringIds.invalid_certificate_msg);
			}
			else
			{
				message = StringUtils.getString(StringIds.general_network_error);
			}
		}
		
		// Only a non-empty message is shown, so the Facebook case above ends with no toast.
		if (StringUtils.isNotEmpty(message))
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
