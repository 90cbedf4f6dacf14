/*
 * Closes the reset screen on click. Any pending request is cancelled and cleared, the keyboard is
 * hidden using the clicked view's window token, and FragmentUtils.close runs.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.utils.FragmentUtils;

class KeyboardDismissClickListener implements View.OnClickListener {
    final PasswordResetFragment fragment;

    KeyboardDismissClickListener(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.request != null) {
            fragment.request.cancel();
            fragment.request = null;
        }
        if (v != null) {
            fragment.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        FragmentUtils.close(fragment.getActivity());
    }
}
