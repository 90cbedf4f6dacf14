/*
 * Hosts a single LoyaltyCardFragment in the content view and routes the back key first through
 * that fragment's own navigation and then to the parent activity. onFragmentsReady triggers the
 * fragment swap.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.container.LoyaltyCardFragment;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;

/**
 * Shows a {@link LoyaltyCardFragment}.
 */
public class LoyaltyCardActivity extends BaseAlertFragmentActivity {
  /**
   * Delegates to getProducts; onFragmentsReady is its only caller here.
   */
  private void getCategories() {
    getProducts();
  }

  private void getProducts() {
    // Replaces the content only when the current fragment is not already a LoyaltyCardFragment, so
    // repeated calls keep the existing one. A null fragment also fails the instanceof test.
    if (currentFragment == null || !(currentFragment instanceof LoyaltyCardFragment)) {
      currentFragment = FragmentUtils.replaceFragment(this,
        android.R.id.content, LoyaltyCardFragment.class, null, false, false);
    }
  }

  @Override
  public void onFragmentReady(Fragment fragment, final Bundle savedState) {
    // When hosted inside AlertMainActivity, the parent refreshes its loyalty data before the base
    // class handles the fragment.
    if (getParent() instanceof AlertMainActivity) {
      ((AlertMainActivity) getParent()).refreshLoyalty();
    }
    super.onFragmentReady(fragment, savedState);
  }

  @Override
  public void onBackPressed() {
    // Back goes first to the fragment's own non-root level. Then, with an empty back stack, it
    // goes to the parent activity, and otherwise to the default handling.
    if (currentFragment != null
      && currentFragment instanceof LoyaltyCardFragment
      && !((LoyaltyCardFragment) currentFragment).isRoot()) {
      ((LoyaltyCardFragment) currentFragment).goBack();
    } else if (getSupportFragmentManager().getBackStackEntryCount() <= 0 && getParent() != null) {
      getParent().onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // An empty placeholder view; the fragment is later swapped into android.R.id.content.
    setContentView(new View(this));
  }

  @Override
  protected Bundle createUpgradeBundle() {
    // The title, the empty-state image and the empty-state text for the upgrade bundle.
    Bundle b = new Bundle();
    b.putString("title bar title", StringUtils.getString(StringIds.loyalty));
    b.putInt("empty image res id", DrawableResources.icon_empty_loyalty);
    b.putString("empty text",
      StringUtils.getString(StringIds.sign_in_empty_loyalty_cards));
    return b;
  }

  @Override
  protected Bundle createLoyaltyBundle() {
    Bundle b = new Bundle();
    b.putString("Title",
      StringUtils.getString(StringIds.loyalty));
    b.putString("CreateLoyaltyCardFirst",
      StringUtils.getString(StringIds.create_loyalty_card));
    return b;
  }

  @Override
  protected void onFragmentsReady() {
    getCategories();
  }
}
