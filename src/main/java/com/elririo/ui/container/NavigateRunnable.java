/*
 * Runs on the UI thread after a successful login. If a fragment tagged with LoginFragment2's class
 * name exists, it pops the back stack and tells that fragment the owner is ready.
 */
package com.elririo.ui.container;

import android.support.v4.app.Fragment;

import com.elririo.utils.FragmentUtils;

class NavigateRunnable implements Runnable {

    final LoginFragment owner;

	NavigateRunnable(LoginFragment container) {
        owner = container;
    }

	@Override
    public void run() {
        Fragment loginFragment = owner.getActivity().getSupportFragmentManager().findFragmentByTag(LoginFragment2.class.getName());
        if (loginFragment != null) {
            FragmentUtils.popBackStack(owner.getActivity());
            ((FragmentCallback) loginFragment).onFragmentReady(owner, null);
        }
    }
}
