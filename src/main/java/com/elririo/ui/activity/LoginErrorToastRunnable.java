/*
 * Turns a login error into a long toast on the login activity. The text is chosen from the
 * server's error code, or from the exception type when the error is not a server error.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.services.CertificatePinningException;
import com.elririo.ui.StringIds;
import com.elririo.utils.AlertServerException;

class LoginErrorToastRunnable implements Runnable
{
	final LoginActivity activity;
	final Exception error;
	
	LoginErrorToastRunnable(final LoginActivity activity, final Exception error)
	{
		this.activity = activity;
		this.error = error;
	}
	
	@Override
	public void run()
	{
		String message = null;
		
		if (error instanceof AlertServerException)
		{
			// optInt yields 0 when the error JSON has no "code", and 0 falls through to the
			// default message.
			int code = ((AlertServerException) error).getErrorJson().optInt("code");

			// Only codes 832, 836 and 837 get specific texts; any other code, for example 500,
			// shows the generic non-user error text.
			switch (code)
			{
			case 832:
				message = activity.getString(StringIds.invalid_login_format);
				break;
				
			case 836:
				message = activity.getString(StringIds.unidentified_email_address);
				break;
				
			case 837:
				message = activity.getString(StringIds.invalid_account_or_password);
				break;
				
			default:
				message = activity.getString(StringIds.non_user_generated_errors);
				break;
			}
		}
		else
		{
			// A certificate pinning error is recognised either directly or one level down as the
			// cause; any other exception shows the general network error.
			if (error instanceof CertificatePinningException
					|| (error.getCause() != null && error.getCause() instanceof CertificatePinningException))
				message = activity.getString(StringIds.invalid_certificate_msg);
			else
				message = activity.getString(StringIds.general_network_error);
		}

		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
