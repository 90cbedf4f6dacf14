/*
 * Handles the title bar's back button on the loyalty landing screen. When the hosting activity's
 * parent is an AlertMainActivity it closes that tab; otherwise it runs the activity's normal back
 * navigation.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.ui.activity.AlertMainActivity;

class BackNavigationListener implements View.OnClickListener {
  
  final LoyaltyLandingFragment fragment;

  BackNavigationListener(final LoyaltyLandingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    if (fragment.getActivity().getParent() == null
        || !(fragment.getActivity().getParent() instanceof AlertMainActivity)) {
      fragment.getActivity().onBackPressed();
    } else {
      ((AlertMainActivity) fragment.getActivity().getParent()).closeCurrentTab();
    }
  }
}
