/*
 * Drives the sign-in screen. submitLogin checks the user id and password fields and starts a
 * StartSessionService. continueLogin, reached from onLoggedIn and onFragmentReady, may reload the
 * app info and start a SessionCheckService. Both requests report to onRequestSuccess and
 * onRequestError, which clear the busy state with onReady and pick one of three next steps, each
 * posted to the UI thread as a runnable: the profile step, the geofence step or the login-screen
 * step. onLoginStarted and onReady wrap the login and session-check requests, setting isBusy under
 * the activity lock and posting progress changes, and onCancel stops whatever requests are still
 * held.
 */
package com.elririo.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.auth.LoginListener;
import com.elririo.auth.LoginManager;
import com.elririo.push.GCMServerRegistrationUtilities;
import com.elririo.services.AppInfoRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.SessionCheckService;
import com.elririo.services.StartSessionService;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.ui.container.LoginFragment;
import com.elririo.ui.container.LoyaltySignUpFragment;
import com.elririo.ui.container.SignupFragment;
import com.elririo.utils.AppStateListener;
import com.elririo.utils.AuthFormHandler;
import com.elririo.utils.BrandAccountRequiredException;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.LicenseDialogManager;
import com.elririo.utils.NetworkConnectivityReceiver;
import com.elririo.utils.StringUtils;
import com.elririo.utils.location.LocationListenerService;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.log.UserAction;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.LoyaltyActionListener;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SkinConfig;
import com.facebook.AppEventsLogger;
import com.facebook.NonCachingTokenCachingStrategy;
import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

/*
 Sign-in screen.
 - Validates the username and password form and starts the login request.
 - Runs the session check and reloads the application info when needed.
 - Moves on to the next screen once the user is logged in.
 */
@SuppressLint("NewApi")
public class LoginActivity extends FragmentActivity implements
  DialogInterface.OnCancelListener, LoginListener, ServiceListener, FragmentCallback {
  /**
   * Set by continueLogin; onRequestSuccess reads it to decide whether a finished session check may
   * open the policy screen.
   */
  private boolean loginRequested;
  /**
   * True from onLoginStarted until onReady, both of which write it under the activity lock;
   * onStop also clears it.
   */
  boolean isBusy = false;
  /**
   * Handed out by getDialog.
   */
  Dialog dialog = null;
  /**
   * Dropped in onStop.
   */
  Dialog loadingDialog;
  /**
   * Set by prepareLogin; continueLogin reads it once to track a Login action and then clears it.
   */
  boolean loginLogPending = false;

  /**
   * The username/password request. submitLogin cancels any previous one before building a new one.
   * It is set back to null on success, on error, on cancel and when the form is invalid, so a
   * non-null value means a request was started and has not reported yet.
   */
  private StartSessionService loginRequest;
  /**
   * onCancel cancels this request and clears it. The session check in continueLogin is held in a
   * local variable of the same name, so it is not stored here.
   */
  AppInfoRequest sessionRequest;
  /**
   * Built in onCreate; submitLogin uses it without a null check, so a login can only be submitted
   * after onCreate.
   */
  AuthFormHandler fieldValidator;
  /**
   * Installed as the AppStateManager data listener while a loyalty-enabled login runs. Both
   * request callbacks and onCancel replace it with null.
   */
  private AppStateListener loginState;
  /**
   * Either the class named in the settings or a LoginScreenController (see onCreate). onDismiss
   * and onCancel call show on it; onNewIntent calls hide and then reset.
   */
  LoginViewCallbacks loginFlow;
  /** Set by a click on a login, sign-up or Facebook button. */
  boolean loginAttempted;
  /** Supported account types (AccountTypeCallback): anonymous, Facebook, sign-up, white label. */
  boolean shouldRetry, hasPendingAction, isLoggingIn, hasSession;

  /**
   * Cleared when a task of any other type fails. onCancel cancels it and starts a
   * LoginWorkerThread only when it is set.
   */
  private ServiceTask pendingRequest;

  /*
  - Continues after a login attempt: reloads the app info if needed and picks the next screen.
   */

  final void continueLogin(boolean loggedIn) {
    loginRequested = loggedIn;
    hideKeyboard();
    // The flag is cleared whether or not it was set, so each prepareLogin yields at most one
    // tracked Login action.
    if (loginLogPending) {
      ActionTracker.trackUserAction(UserAction.Login);
    }
    loginLogPending = false;

    // When the user is logged in and no license needs showing, nothing below runs; the call then
    // only hides the keyboard and handles tracking.
    if (!loggedIn || LicenseDialogManager.getInstance().shouldShowLicense(this)) {
      // The app info is refetched when it was never populated or the cache check fails. One
      // request object is built only to ask isCacheUsable(true), and a second one is built to run.
      // That request uses the secondary pool and reports to LoginSessionCallback, not to this
      // activity.
      if (!AppStateManager.getInstance().isAppInfoPopulated()
        || !ServiceFactory.getInstance().createAppInfoRequest().isCacheUsable(true)) {
        AppInfoRequest settings = ServiceFactory.getInstance()
          .createAppInfoRequest();
        settings.setSecondaryPool(true);
        settings.setListener(new LoginSessionCallback(this));
        settings.start();
      }

      // Not logged in: the session check picks the next screen in onRequestSuccess or onRequestError,
      // and progress stays up until then.
      if (!loggedIn) {
        final SessionCheckService sessionRequest = ServiceFactory.getInstance()
          .createSessionCheckService();
        sessionRequest.setListener(this);
        sessionRequest.start();
        onLoginStarted();

      } else if (!AppStateManager.getInstance().getUserInfo()
        .isLatestPolicyAccepted()
        && StringUtils.isNotEmpty(AppStateManager.getInstance()
        .getPrivacyPolicyUrl())
        && StringUtils.isNotEmpty(AppStateManager.getInstance()
        .getTermsOfUseUrl())) {
        showWelcome();

      } else if (AppStateManager.getInstance().isGeofencingEnabled()
        && AppStateManager.getInstance().getUserInfo() != null
        && !AppStateManager.getInstance().getUserInfo().isAnonymous()
        && !AppStateManager.getInstance().hasPromptedUserForGeofencing()
        && !AppStateManager.getInstance().getUserInfo()
        .isGeofenceOptedIn() && isLocationEnabled()) {
        showMainScreen();

      } else {
        showLoginScreen();
      }
    }
  }

  /**
   * Reads the secure LOCATION_PROVIDERS_ALLOWED setting. Any non-empty provider list counts as
   * enabled; a null or empty value means location is off.
   */
  private boolean isLocationEnabled() {
    String isLocationEnabled = Settings.Secure.getString(getContentResolver(),
      Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
    return StringUtils.isNotEmpty(isLocationEnabled);
  }

  private void showWelcome() {
    showProfileSetup();
  }

  /**
   * When this runs on the UI thread, runOnUiThread executes the runnable at once, before the
   * pending-login flag is set. When it runs on another thread, the two steps have no fixed order.
   */
  final void showMainScreen() {
    showHome();

    AppStateManager.getInstance().setLoginPending(true);

  }

  /*
  - Registers for push messages and updates the geofences for a signed-in user.
   */

  final void showLoginScreen() {
    // A null or anonymous user skips push registration and location updates and goes straight to
    // the UI update.
    if (AppStateManager.getInstance().getUserInfo() != null
      && !AppStateManager.getInstance().getUserInfo().isAnonymous()) {
      registerGcm();
      if (AppStateManager.getInstance().isGeofencingActive()) {
        startLocationService();
      }
    }
    updateLoginUi();
  }

  /**
   * These helpers post their runnable so the view work runs on the UI thread, whichever thread
   * calls them.
   */
  private void updateLoginUi() {
    runOnUiThread(new LoginNavigateRunnable(this));
  }

  private void showProfileSetup() {
    runOnUiThread(new LoginDialogRunnable(this));

  }

  private void showHome() {

    runOnUiThread(new LoginGeofenceDialogRunnable(this));
  }

  /**
   * Without user info, nothing is posted.
   */
  private void showLoginError() {
    if (AppStateManager.getInstance().getUserInfo() != null) {
      runOnUiThread(new LoginShowFormRunnable(this));
    }
  }

  /*
  - Registers the device for GCM, or sends an existing registration id to the server.
   */

  private void registerGcm() {
    try {
      Context context = AppStateManager.getInstance()
        .getApplicationContext();
      // checkDevice and checkManifest throw when the device or the manifest cannot use GCM. The
      // empty catch swallows that and any other failure, so the login flow goes on without push
      // registration.
      GCMRegistrar.checkDevice(context);
      GCMRegistrar.checkManifest(context);
      String regid = GCMRegistrar.getRegistrationId(context);
      // An empty id means the device is not registered yet, so it registers with the configured
      // sender id. Otherwise the existing id is sent through GCMServerRegistrationUtilities.
      if (regid.equals("")) {
        GCMRegistrar.register(context,
          new String[]{SettingsManager.getInstance()
            .getGcmSenderId()});
      } else {
        GCMServerRegistrationUtilities.getInstance()
          .register(context, regid);
      }
    } catch (Exception ex) {
    }

  }

  /*
  - Starts the location service so that it updates the fence status.
   */

  private void startLocationService() {
    try {
      Intent locationServiceIntent = new Intent(this,
        LocationListenerService.class);
      // Any failure to start the service is ignored by the empty catch.
      locationServiceIntent.putExtra("update_fence_status", true);
      startService(locationServiceIntent);
    } catch (Exception ex) {

    }
  }

  // Validates the sign-in form and starts the login request.
  final void submitLogin() {
    // Only one login request is kept. The old one is cancelled before it is replaced.
    if (loginRequest != null) {
      loginRequest.cancel();
    }
    // Both fields are validated even when the first one fails. A field missing from the layout
    // counts as invalid.
    boolean validForm = true;
    loginRequest = ServiceFactory.getInstance()
      .createStartSessionService();
    loginRequest.setListener(this);
    EditText field = (EditText) findViewById(ViewIds.uid);
    if (field != null
      && fieldValidator.validateField((TextView) field)) {
      loginRequest.setUid(field.getText().toString());
    } else {
      validForm = false;
    }
    field = (EditText) findViewById(ViewIds.password);
    if (field != null
      && fieldValidator.validateField((TextView) field)) {
      loginRequest.setPassword(field.getText().toString());
    } else {
      validForm = false;
    }
    if (validForm) {
      // Busy is set before start, so a callback that runs onReady cannot be followed by a late
      // onLoginStarted.
      onLoginStarted();

      loginRequest.start();

      // The loyalty listener is installed only when social loyalty is enabled. It is removed in
      // onRequestSuccess, onRequestError and onCancel.
      if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
        AppStateManager.getInstance().setDataListener(
          loginState);
      }
    }

    // An invalid form never starts the request: busy is cleared, the unstarted request is dropped
    // and a short toast is shown.
    if (!validForm) {
      onReady();
      loginRequest = null;
      Toast.makeText(this, StringIds.form_validation_error,
        Toast.LENGTH_SHORT).show();
    }
  }

  final void showRegisterFragment() {
    // Adds the sign-up fragment over the whole content view, tagged with its class name.
    FragmentUtils
      .addFragment(this, android.R.id.content,
        LoyaltySignUpFragment.class, null, true, true,
        LoyaltySignUpFragment.class.getName());
  }

  @Override
  public void onLoginStarted() {
    // The flag is written under the same lock that onReady uses. The progress UI itself is posted
    // to the UI thread.
    synchronized (this) {
      isBusy = true;
    }
    runOnUiThread(new LoginShowProgressRunnable(this));

  }

  @Override
  public void onFragmentReady(Fragment fragment, Bundle bundle) {
    // Both fragment types call continueLogin(false), which starts a session check. The sign-up
    // fragment also shows a long reminder toast when the skin's requires_validation value is "1"
    // and the user exists but is not verified.
    if (fragment instanceof LoginFragment) {
      continueLogin(false);
    } else if (fragment instanceof SignupFragment) {
      continueLogin(false);
      if ("1".equals(SkinConfig.getInstance()
        .getString("requires_validation"))
        && AppStateManager.getInstance().getUserInfo() != null
        && !AppStateManager.getInstance().getUserInfo().isVerified()) {
        Toast.makeText(
          this,
          StringUtils
            .getString(StringIds.validation_reminder_toast_msg),
          Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void onRequestError(ServiceTask task, Exception ex) {
    if (task instanceof StartSessionService) {

      // The loyalty listener set in submitLogin is removed.
      if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
        AppStateManager.getInstance().setDataListener(
          (LoyaltyActionListener) null);
      }

      // Username/Password login failed
      loginRequest = null;
      onReady();
      runOnUiThread(new LoginErrorToastRunnable(this, ex));
    } else if (task instanceof SessionCheckService) {

      onReady();
      // The response and the Facebook token are read before resetState clears the app state, then
      // passed to onBrandAccountRequired. Any other session-check error only clears progress.
      if (ex instanceof BrandAccountRequiredException) {
        JSONObject appInfo = ((BrandAccountRequiredException) ex)
          .getResponse();
        String fbTokenKey = ((BrandAccountRequiredException) ex)
          .getFacebookToken();
        AppStateManager.getInstance().resetState();
        onBrandAccountRequired(appInfo, fbTokenKey);
      }

    } else {
      // A failed task of any other type clears pendingRequest, starts a LoginThread and toasts the
      // exception message.
      pendingRequest = null;
      onReady();
      new LoginThread(this).start();
      Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG)
        .show();
    }
  }

  @Override
  public void onRequestSuccess(ServiceTask task, Object result) {
    // Chooses among the same three steps as continueLogin, except that the profile step also needs
    // loginRequested.
    if (task instanceof SessionCheckService) {
      onReady();
      if (loginRequested
        && !AppStateManager.getInstance().getUserInfo()
        .isLatestPolicyAccepted()
        && StringUtils.isNotEmpty(AppStateManager.getInstance()
        .getPrivacyPolicyUrl())
        && StringUtils.isNotEmpty(AppStateManager.getInstance()
        .getTermsOfUseUrl())) {
        showWelcome();
      } else if (AppStateManager.getInstance().isGeofencingEnabled()
        && AppStateManager.getInstance().getUserInfo() != null && !AppStateManager.getInstance().getUserInfo().isAnonymous()
        && !AppStateManager.getInstance().hasPromptedUserForGeofencing() && !AppStateManager.getInstance().getUserInfo().isGeofenceOptedIn()
        && isLocationEnabled()) {
        showMainScreen();
      } else {
        showLoginScreen();
      }

      // No current activity (onPause clears it) marks the feedback sync as needed.
      if (AppStateManager.getInstance().getCurrentActivity() == null) {
        AppStateManager.getInstance().setFeedbackSyncNeeded(true);
      }
    } else if (task instanceof StartSessionService) {
      // A successful username/password request clears the request and busy state, then posts
      // LoginShowFormRunnable when user info exists.
      loginRequest = null;
      onReady();
      showLoginError();

      if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
        AppStateManager.getInstance().setDataListener(
          (LoyaltyActionListener) null);
      }

    }
  }

  @Override
  public void onError(Throwable error) {
    runOnUiThread(new LoginFailureRunnable(this, error));
  }

  @Override
  public void onBrandAccountRequired(final JSONObject response,
                                     final String token) {
    runOnUiThread(new LoginSuccessRunnable(this, response, token));
  }

  /**
   * The doNothing flag is not read. Progress is cleared before continueLogin decides what comes
   * next.
   */
  @Override
  public void onLoggedIn(boolean loggedIn, boolean doNothing) {
    onReady();
    continueLogin(loggedIn);
  }

  @Override
  public void onReady() {
    synchronized (this) {
      isBusy = false;
    }
    runOnUiThread(new LoginDismissProgressRunnable(this));
  }

  @Override
  public void onLoginCancelled() {
    runOnUiThread(new LoginStopSpinnerRunnable(this));
  }

  @Override
  public void onDismiss() {
    loginFlow.show();
  }

  @Override
  public void onPromptLogin() {
    runOnUiThread(new LoginHideProgressRunnable(this));
  }

  /** Before a form login: the next continueLogin tracks it as a Login action. */
  final void prepareLogin() {
    loginLogPending = true;
  }

  final void showProgress() {
    onLoginStarted();
  }

  final void hideProgress() {
    onReady();
  }

  final void showError(Exception error) {
    runOnUiThread(new LoginErrorToastRunnable(this, error));
  }

  public Dialog getDialog() {
    return dialog;
  }

  protected void hideKeyboard() {
    // Without a focused view there is no window token to use, so the keyboard is left as it is.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && getCurrentFocus() != null) {
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
        0);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 2 with RESULT_OK closes this screen. Code 3 refreshes the login UI only on
    // RESULT_OK. Any other code is passed to the active Facebook session, if there is one.
    if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      finish();
    } else if (requestCode == 3) {
      if (resultCode == Activity.RESULT_OK) {
        updateLoginUi();
      }
    } else if (Session.getActiveSession() != null) {
      Session.getActiveSession().onActivityResult(this,
        requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // While fragments are on the back stack, going back also resets the app state, clears the
    // Facebook token and sets the pan input mode. super then pops the fragment.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      AppStateManager.getInstance().resetState();
      if (Session.getActiveSession() != null) {
        Session.getActiveSession().closeAndClearTokenInformation();
      }
      getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    super.onBackPressed();
  }

  // Cancels the running requests and shows the login view again.
  @Override
  public void onCancel(DialogInterface dialog) {
    onReady();
    if (sessionRequest != null) {
      sessionRequest.cancel();
      sessionRequest = null;
    }
    if (loginRequest != null) {
      loginRequest.cancel();
      loginRequest = null;
    }

    if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
      AppStateManager.getInstance().setDataListener(
        (LoyaltyActionListener) null);
    }

    // The login view is shown again only after progress and both held requests are cleared.
    loginFlow.show();

    LoginManager.getInstance().cancelCurrentTask();
    if (pendingRequest != null) {
      if (pendingRequest != null) {
        pendingRequest.cancel();
        pendingRequest = null;
      }
      new LoginWorkerThread(this).start();
    }
  }

  @SuppressLint("InlinedApi")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sensor portrait is requested only above API level 8 (FROYO).
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    // requestWindowFeature must come before any content view is set, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The settings may name a custom login view controller class.
    String loadingImage = SettingsManager.getInstance().getLoginControllerClassName();
    if (StringUtils.isNotEmpty(loadingImage)) {
      try {
        // The named class must implement LoginViewCallbacks and have a public no-argument
        // constructor. Any failure, including a wrong type, is swallowed, and the activity falls
        // back to LoginScreenController.
        Class clazz = Class.forName(loadingImage);
        if (clazz != null) {
          this.loginFlow = (LoginViewCallbacks) clazz.newInstance();
        }
      } catch (Throwable t) {
      }
    }
    if (loginFlow == null) {
      this.loginFlow = new LoginScreenController(this);
    }
    ActionTracker.trackUserAction(UserAction.Start);
    // bind runs only after one controller has been chosen.
    this.loginFlow.bind(this);
    this.fieldValidator = new AuthFormHandler(this);
    this.loginState = new AppStateListener();
  }

  @Override
  public void onDestroy() {
    // Tracked events are flushed here, before the activity is torn down.
    ActionTracker.trackUserAction(UserAction.Quit);
    ActionTracker.flush();
    super.onDestroy();
  }

  /*
  - A "quit" intent opens the app's store page and closes this screen.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    if ("true".equals(intent.getStringExtra("quit"))) {
      // Opens the app's store page through a market URI built from this package name, then
      // finishes without storing the intent.
      String appPackageName = "market://details?id=" + getPackageName();
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName)));
      finish();
      return;
    }
    // Otherwise the new intent is stored with setIntent, so later getIntent calls return it, and
    // the login view is hidden and then reset.
    this.loginFlow.hide();
    setIntent(intent);
    this.loginFlow.reset();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with onResume, which sets this activity back as the current one.
    AppStateManager.getInstance().setCurrentActivity(null);
  }

  @Override
  protected void onResume() {
    super.onResume();
    NetworkConnectivityReceiver.updateOfflineIndicator(this);
    // Runs only when an ads app id is set. On each resume it builds a Session with this app id and
    // a NonCachingTokenCachingStrategy, publishes the install, logs fb_mobile_activate_app and
    // flushes the logger.
    if (StringUtils.isNotEmpty(AppStateManager.getInstance().getAdsAppId())) {
      // Set up the Facebook Session:
      Session.Builder builder = new Session.Builder(this);
      builder.setApplicationId(AppStateManager.getInstance().getAdsAppId());
      builder.setTokenCachingStrategy(new NonCachingTokenCachingStrategy());
      Session session = builder.build();
      com.facebook.Settings.publishInstallAsync(this,
        AppStateManager.getInstance().getAdsAppId());
      AppEventsLogger logger = AppEventsLogger.newLogger(this,
        AppStateManager.getInstance().getAdsAppId(), session);
      logger.logEvent("fb_mobile_activate_app");
      logger.flush();
    }
    AppStateManager.getInstance().setCurrentActivity(this);
    ((EditText) findViewById(ViewIds.uid)).setText("");
    EditText passwordField = (EditText) findViewById(ViewIds.password);
    passwordField.setText("");
    passwordField
      .setOnFocusChangeListener(new LoginPasswordFocusListener(this));
  }

  @Override
  public void onStart() {
    ActionTracker.trackUserAction(UserAction.Resume);
    super.onStart();

  }

  @Override
  public void onStop() {
    // Cleared here without the lock that onLoginStarted and onReady use.
    isBusy = false;
    loadingDialog = null;
    super.onStop();
  }
}
