/*
 * Runs on the UI thread after session startup. It refreshes the account views and tabs of an
 * AlertMainActivity parent, then reports the fragment as ready to its host activity.
 */
package com.elririo.ui.container;

import android.app.Activity;

import com.elririo.ui.activity.AlertMainActivity;

class PostAttachTask implements Runnable {

    final LoginFragment2 fragment;

    PostAttachTask(LoginFragment2 loginFragment2) {
        this.fragment = loginFragment2;
    }

    @Override // java.lang.Runnable
    public void run() {
        Activity parent = this.fragment.getActivity().getParent();
        // The host activity must implement FragmentCallback, or the cast after this block throws
        // ClassCastException.
        if (parent != null && (parent instanceof AlertMainActivity)) {
            ((AlertMainActivity)parent).refreshAccountViews();
	    ((AlertMainActivity)parent).refreshTabs();
        }
        ((FragmentCallback)this.fragment.getActivity()).onFragmentReady(this.fragment, null);
    }
}
