/*
 * Turns a login failure into a long toast on the login screen and runs on the UI thread from
 * LoginFragment's error callback. Server errors map to a message by the code in their JSON.
 * Certificate pinning failures get their own message, and anything else gets a general network
 * message.
 */
package com.elririo.ui.container;

import android.widget.Toast;

import com.elririo.services.CertificatePinningException;
import com.elririo.ui.StringIds;
import com.elririo.utils.AlertServerException;

class ErrorToastRunnable implements Runnable {

    final LoginFragment owner;
    final Exception exception;

	ErrorToastRunnable(LoginFragment container, Exception e) {
        owner = container;
        exception = e;
    }

	@Override
	public void run() {
	    String msg;
	    
	    if (exception instanceof AlertServerException) {
	        // all server errors related to login issues that we need to be able to pick up
	        switch(((AlertServerException) exception).getErrorJson().optInt("code")) {
	            // Codes 832, 836 and 837 have their own messages. Any other code falls to the
	            // default, including a missing one, for which optInt returns 0.
	            case 832:
	                msg = owner.getString(StringIds.invalid_login_format);
	                break;
	           
	            case 836:
	                msg = owner.getString(StringIds.unidentified_email_address);
	                break;
	                
	            case 837:
	                msg = owner.getString(StringIds.invalid_account_or_password);
	                break;
	                
	            default:
	                msg = owner.getString(StringIds.non_user_generated_errors);
	        }
	    }
	    else if (exception instanceof CertificatePinningException ||
	            (exception.getCause() != null && exception.getCause() instanceof CertificatePinningException)) {
	        // Matches a pinning failure that is thrown directly or wrapped one level deep as the
	        // cause.
	        msg = owner.getString(StringIds.invalid_certificate_msg);
	    }
	    else {
	        msg = owner.getString(StringIds.general_network_error);
	    }
	    
	    Toast.makeText(owner.getActivity(), msg, Toast.LENGTH_LONG).show();
	}
}
