/*
 * Base for activities that gate a tab behind three checks, in order: a non-anonymous user, a
 * verified user, then a linked loyalty member id. onCreate finds the tab definition from the "tab"
 * intent extra. onPostResume and onFragmentReady both call getCategories, which either puts the
 * first unmet check's fragment (login, validation or loyalty landing) in place of the content and
 * stops, or removes the fragments of passed checks and calls onFragmentsReady. currentFragment
 * tracks the hosted fragment so a gate fragment is not rebuilt on each pass. onResume also logs
 * app activation through the Facebook SDK when an ads app id exists, and registers this as the
 * current activity for incoming messages.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.elririo.model.UserInfo;
import com.elririo.ui.StringIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.ui.container.LoginFragment2;
import com.elririo.ui.container.LoyaltyLandingFragment;
import com.elririo.ui.container.ValidationFragment;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.LicenseDialogManager;
import com.elririo.utils.NetworkConnectivityReceiver;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AlertTabDefinition;
import com.elririo.utils.settings.AppStateManager;
import com.facebook.AppEventsLogger;
import com.facebook.NonCachingTokenCachingStrategy;
import com.facebook.Session;
import com.facebook.Settings;

/**
 * Base fragment activity that shows the upgrade session, validation or loyalty
 * landing fragment when the current tab requires it.
 */
abstract class BaseAlertFragmentActivity extends FragmentActivity implements FragmentCallback {

    /** The embedded fragment (UpgradeSession, Validation or LinkLoyalty) currently hosted by this activity; if any */
    protected Fragment currentFragment;
    /**
     * Each of these bundles comes from its create*Bundle hook just before its fragment is shown;
     * the base hooks return null.
     */
    protected Bundle upgradeSessionBundle;
    protected Bundle validationBundle;
    protected Bundle loyaltyLandingBundle;
    protected UserInfo userInfo;
    protected ProgressDialog waitingDialog;
    /**
     * Stays null when the "tab" extra is missing or unmatched; then none of the three checks
     * applies.
     */
    protected AlertTabDefinition tabDefinition = null;

    /**
     * Subclasses override these to give arguments to the gate fragments; null means no arguments.
     */
    protected Bundle createUpgradeBundle() {
        return null;
    }

    protected Bundle createValidationBundle() {
        return null;
    }

    protected Bundle createLoyaltyBundle() {
        return null;
    }

    /**
     * The type check means only a fragment of the matching kind is removed; a different current
     * fragment is left in place.
     */
    private void removeFragment(FragmentType frag) {
        // Remove the fragment if it is the current one and has not been removed yet
        if (currentFragment != null) {

            switch (frag) {

            case UpgradeSession:
                if (currentFragment instanceof LoginFragment2) {
                    FragmentUtils.removeFragment(this, currentFragment, false, false);
                    currentFragment = null;
                }
                break;

            case Validation:
                if (currentFragment instanceof ValidationFragment) {
                    FragmentUtils.removeFragment(this, currentFragment, false, false);
                    currentFragment = null;
                }
                break;

            case LinkLoyalty:
                if (currentFragment instanceof LoyaltyLandingFragment) {
                    FragmentUtils.removeFragment(this, currentFragment, false, false);
                    currentFragment = null;
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Each check returns after showing its fragment, so later checks run only once earlier ones
     * pass; for example, an anonymous user on a tab that disallows anonymous users sees the login
     * fragment, and verification is not looked at.
     */
    private void getCategories() {

        // Order of operations for upgrade/validation/loyalty
        userInfo = AppStateManager.getInstance().getUserInfo();

        if (needsUpgrade()) {
            if (userInfo == null || userInfo.isAnonymous()) {
                getProducts();
                return;
            } else {
                // swap out the fragment if it is the current one and has not been removed yet
                removeFragment(FragmentType.UpgradeSession);
            }
        }
        // if validation is needed, but the user is not verified
        if (needsValidation()) {
            if (!userInfo.isVerified()) {
                getLabel();
                return;
            } else {
                // remove the prior one if it exists
                removeFragment(FragmentType.Validation);
            }
        }

        if (needsLinkLoyalty()) {
            if (StringUtils.isEmpty(userInfo.getMemberId())) {
                // present the loyalty landing for this tab
                showLoyaltyLanding();
                return;
            } else {
                removeFragment(FragmentType.LinkLoyalty);
            }
        }

        // other fragment/activity behaviours
        onFragmentsReady();
    }

    private void getProducts() {
        // Replaces only when the login fragment is not already current, so repeated calls on every
        // resume do not rebuild it.
        if (currentFragment == null || !(currentFragment instanceof LoginFragment2)) {
            upgradeSessionBundle = createUpgradeBundle();
            currentFragment = FragmentUtils.replaceFragment(this, android.R.id.content, LoginFragment2.class, upgradeSessionBundle, false, false);
        }
    }

    private void getLabel() {
        if (currentFragment == null || !(currentFragment instanceof ValidationFragment)) {
            validationBundle = createValidationBundle();
            currentFragment = FragmentUtils.replaceFragment(this, android.R.id.content, ValidationFragment.class, validationBundle, false, false);
        }
    }

    @Override
    public void onFragmentReady(Fragment fragment, Bundle arguments) {
        getCategories();
    }

    protected boolean needsUpgrade() {
        // Each check is required only when a tab definition exists and does not allow the case.
        return (tabDefinition != null) && !tabDefinition.allowsAnonymous();
    }

    protected boolean needsValidation() {
        return (tabDefinition != null) && !tabDefinition.allowsUnverified();
    }

    protected boolean needsLinkLoyalty() {
        return (tabDefinition != null) && !tabDefinition.allowsWithoutLoyalty();
    }

    protected void showLoyaltyLanding() {
        if (currentFragment == null || !(currentFragment instanceof LoyaltyLandingFragment)) {
            loyaltyLandingBundle = createLoyaltyBundle();
            currentFragment = FragmentUtils.replaceFragment(this, android.R.id.content, LoyaltyLandingFragment.class, loyaltyLandingBundle, false, false);
        }
    }

    protected void onFragmentsReady() {

    }

    /** Shows the fragment, with these arguments when given, in place of the content. */
    public void showFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // commitAllowingStateLoss lets the replacement run even after the state is saved, at the
        // risk of it being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the active Facebook session, if any, so its login flow can
        // finish.
        Session session = Session.getActiveSession();
        if (session != null) {
            session.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Execution continues after the redirect, and the tab definition is still read.
        if (!AppStateManager.getInstance().hasUser()) {
            AppStateManager.getInstance().redirectToLogin(this, "com.elririo.ui.activity.LoginActivity", getBaseContext());
        }

        Intent iTab = getIntent();
        if (iTab != null) {
            // -1 marks a missing extra, which leaves tabDefinition null.
            int idTab = iTab.getIntExtra("tab", -1);
            if (idTab != -1) {
                tabDefinition = AppStateManager.getInstance().findTabById(idTab);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clear reference to current activity, so another activity receives
        // any messages being received.
        AppStateManager.getInstance().setCurrentActivity((Activity) null);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, so returning to this activity always checks the gates again.
        getCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (StringUtils.isNotEmpty(AppStateManager.getInstance().getAdsAppId())) {
            Session.Builder builder = new Session.Builder(this);
            builder.setApplicationId(AppStateManager.getInstance().getAdsAppId());
            // The session does not store its token, and the logger is flushed straight after the
            // activation event.
            builder.setTokenCachingStrategy(new NonCachingTokenCachingStrategy());
            Session session = builder.build();
            Settings.publishInstallAsync(this, AppStateManager.getInstance().getAdsAppId());
            AppEventsLogger appEventLogger = AppEventsLogger.newLogger(this, AppStateManager.getInstance().getAdsAppId(), session);
            appEventLogger.logEvent("fb_mobile_activate_app");
            appEventLogger.flush();
        }

        // set reference to receive any incoming messages
        AppStateManager.getInstance().setCurrentActivity(this);

        // Update the on-line off-line status
        NetworkConnectivityReceiver.updateOfflineIndicator(this);

        if (AppStateManager.getInstance().isFeedbackSyncNeeded()) {
            // The flag is cleared before the dialog is shown, so later resumes do not show it
            // again.
            AppStateManager.getInstance().setFeedbackSyncNeeded(false);
            LicenseDialogManager.getInstance().showLicenseIfNeeded(this);
        }
    }

    protected void showWaitingDialog() {
        // An existing dialog is reused and shown again if it was hidden, instead of creating a
        // second one.
        if (waitingDialog != null) {
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }
            return;
        }
        // Created as indeterminate and cancelable, with an empty title.
        waitingDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.please_wait), true, true);
    }

    protected void hideWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

}
