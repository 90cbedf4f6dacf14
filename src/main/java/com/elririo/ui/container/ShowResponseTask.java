/*
 * Ends the loading state, then hands a brand-account response and its message to
 * AuthFragmentLauncher on the fragment's activity.
 */
package com.elririo.ui.container;

import org.json.JSONObject;

import com.elririo.utils.AuthFragmentLauncher;

class ShowResponseTask implements Runnable {

    final LoginFragment2 fragment;

    final JSONObject response;

    final String message;

    ShowResponseTask(LoginFragment2 loginFragment2, JSONObject response, String message) {
        this.fragment = loginFragment2;
        this.response = response;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        // onReady runs first so that releasing the progress dialog is queued before the new screen
        // opens.
        this.fragment.onReady();
	AuthFragmentLauncher.launch(this.fragment.getActivity(), this.response, this.message);
    }
}
