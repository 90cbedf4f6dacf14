/*
 * Runs on the UI thread with the failed request's exception and shows a short general
 * network-error toast, but only while the fragment still has an activity. The text is the same
 * whatever the exception was.
 */
package com.elririo.ui.container;

import android.widget.Toast;

import com.elririo.ui.StringIds;

/** Tells the user that the session request of LoginFragment2 failed. */
class ServiceErrorTask implements Runnable {

    final LoginFragment2 fragment;
    final Exception error;

    ServiceErrorTask(LoginFragment2 fragment, Exception error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), StringIds.general_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
