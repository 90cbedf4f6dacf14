/*
 * Runnable that, when run, calls LoginFragment2.onLoggedIn with false for both flags and does
 * nothing else.
 */
package com.elririo.ui.container;

/** The login form of LoginFragment2 finished its session request: continue as after any login. */
class SessionEndTask implements Runnable {

    final LoginFragment2 fragment;

    SessionEndTask(LoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onLoggedIn(false, false);
    }
}
