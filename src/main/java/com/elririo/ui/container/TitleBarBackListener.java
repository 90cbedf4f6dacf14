/*
 * Hands the title-bar tap to the activity's onBackPressed, so it acts like the system back key;
 * the fragment must be attached when tapped.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.utils.TitleBar;

/** Title bar back button of SignupFragment. */
class TitleBarBackListener implements TitleBar.TitleBarActionListener {

    final SignupFragment fragment;

    TitleBarBackListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void performAction(View v) {
        fragment.getActivity().onBackPressed();
    }
}
