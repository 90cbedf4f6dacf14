/*
 * Title bar refresh button handler that starts a new customer lookup on the landing fragment.
 */
package com.elririo.ui.container;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
  final LoyaltyLandingFragment fragment;

  RefreshClickListener(final LoyaltyLandingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    fragment.startCustomerLookup();
  }
}
