/*
 * Runs after a failed login. It ends the loading state of LoginFragment2 and shows a long toast
 * with either the certificate message or a general network error.
 */
package com.elririo.ui.container;

import android.widget.Toast;

import com.elririo.services.CertificatePinningException;
import com.elririo.ui.StringIds;

/** Ends the loading state of LoginFragment2 after a failed login and tells the user why. */
class LoginErrorTask implements Runnable {

    final LoginFragment2 fragment;
    final Throwable error;

    LoginErrorTask(LoginFragment2 fragment, Throwable error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void run() {
        // The loading state ends before the message appears, whatever the error was.
        fragment.onReady();
        // A pinning failure counts whether it is thrown directly or is the direct cause of another
        // exception. Deeper nesting, or a null error, gets the generic message.
        boolean pinning = error instanceof CertificatePinningException
                || (error != null && error.getCause() instanceof CertificatePinningException);
        Toast.makeText(fragment.getActivity(), pinning ? StringIds.invalid_certificate_msg
                : StringIds.general_network_error, Toast.LENGTH_LONG).show();
    }
}
