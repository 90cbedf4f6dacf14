/*
 * Routes the title bar's back press: an enclosing AlertMainActivity parent handles it through
 * goBack, otherwise the fragment's own activity gets onBackPressed.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.ui.activity.AlertMainActivity;

class BackClickListener implements View.OnClickListener {

    final LoginFragment2 fragment;

    BackClickListener(LoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
	// Any parent that is not an AlertMainActivity, including none at all, falls back to
	// onBackPressed.
	if (this.fragment.getActivity().getParent() == null || !(this.fragment.getActivity().getParent() instanceof AlertMainActivity)) {
	    this.fragment.getActivity().onBackPressed();
	} else {
	    ((AlertMainActivity)this.fragment.getActivity().getParent()).goBack();
	}
    }
}
