/*
 * Shows the login and signup screen again over a splash image that is blurred in the background.
 * AuthFormHandler reports login progress through the listener callbacks: onLoginStarted shows
 * progress, and onReady clears the in-progress flag and dismisses the progress. Completion arrives
 * through onLoggedIn, getCategories or a ready login or signup fragment, and each of these runs
 * getProducts. getProducts registers for push messages, starts the location service, starts
 * loading user info, sets RESULT_OK and finishes. Cancelling the progress dialog cancels the
 * current login task and finishes with RESULT_CANCELED.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.elririo.auth.LoginListener;
import com.elririo.auth.LoginManager;
import com.elririo.model.AccountType;
import com.elririo.push.GCMServerRegistrationUtilities;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserInfoService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.ui.container.LoginFragment;
import com.elririo.ui.container.SignupFragment;
import com.elririo.utils.AuthFormHandler;
import com.elririo.utils.LicenseDialogManager;
import com.elririo.utils.OnFinishedListener;
import com.elririo.utils.location.LocationListenerService;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SplashScreenHelper;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

/**
 * Presents the login/signup UI again. Once the user is logged in, the
 * Activity finishes with RESULT_OK; cancelling finishes it with RESULT_CANCELED.
 */
public class UpgradeSessionActivity extends BaseAlertFragmentActivity implements DialogInterface.OnCancelListener,
        LoginListener, ServiceListener, FragmentCallback, OnFinishedListener {

    Dialog dialog;
    /**
     * Created in onCreate with this activity passed as both of its listeners.
     */
    AuthFormHandler authHelper;
    /**
     * Written only while holding this activity's lock, by onLoginStarted and onReady.
     */
    boolean loginInProgress = false;

    /**
     * Sets all sync flags before anything else, then sets up push and location, and starts the
     * user info load with this activity as its listener. The activity finishes with RESULT_OK
     * straight away, without waiting for that load.
     */
    private void getProducts() {
        AppStateManager.getInstance().setAllSyncFlags();

        getLabel();
        // initialize location services
        startLocationService();

        // start task to load the user info
        final UserInfoService userInfoService = ServiceFactory.getInstance().createUserInfoService();
        userInfoService.setListener(this);
        userInfoService.start();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Checks the device and manifest for GCM, then either registers a new ID or sends the existing
     * one to the server. Any exception is ignored, so a push setup failure never stops getProducts
     * from finishing.
     */
    private void getLabel() {
        try {
            Context applicationContext = AppStateManager.getInstance().getApplicationContext();
            GCMRegistrar.checkDevice(applicationContext);
            GCMRegistrar.checkManifest(applicationContext);

            String regId = GCMRegistrar.getRegistrationId(applicationContext);
            // An empty registration ID means the device is not registered yet, so registration
            // uses the configured sender ID.
            if (regId.equals("")) {
                // register device
                GCMRegistrar.register(applicationContext, new String[]{SettingsManager.getInstance().getGcmSenderId()});
            } else {
                // already registered: update device registration on the server
                GCMServerRegistrationUtilities.getInstance().register(applicationContext, regId);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void startLocationService() {
        try {
            // Starts LocationListenerService with update_fence_status set to true; a failure to
            // start it is ignored, like the push setup.
            Intent updateFenceServiceIntent = new Intent(this, LocationListenerService.class);
            updateFenceServiceIntent.putExtra("update_fence_status", true);
            startService(updateFenceServiceIntent);
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public void onLoginStarted() {
        // The flag is set under the lock, and the progress UI is posted with runOnUiThread so it
        // runs on the UI thread whichever thread calls back.
        synchronized (this) {
            loginInProgress = true;
        }
        runOnUiThread(new ShowProgressRunnable(this));
    }

    @Override
    public void onFragmentReady(Fragment fragment, Bundle bundle) {

        // A ready login or signup fragment counts as a finished login and completes the session.
        if (fragment instanceof LoginFragment || fragment instanceof SignupFragment) {
            getProducts();
        }
    }

    @Override
    public void getCategories() {
        getProducts();
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onRequestError(ServiceTask t, Exception e) {
        runOnUiThread(new ShowErrorRunnable(this, e));
    }

    @Override
    public void onRequestSuccess(ServiceTask t, Object data) {
        // This answer arrives after getProducts has finished the activity, so the license dialog
        // goes to whichever activity AppStateManager reports as current; when there is none, only
        // the feedback-sync flag is set.
        if (t instanceof UserInfoService) {
            Activity currentActivity = AppStateManager.getInstance().getCurrentActivity();
            if (currentActivity == null) {
                AppStateManager.getInstance().setFeedbackSyncNeeded(true);
            } else {
                LicenseDialogManager.getInstance().showLicenseIfNeeded(currentActivity);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        runOnUiThread(new ErrorFinishRunnable(this, e));
    }

    @Override
    public void onBrandAccountRequired(JSONObject data, String rid) {
        runOnUiThread(new ResultRunnable(this, data, rid));
    }

    @Override
    public void onLoggedIn(boolean loggedIn, boolean isSignUp) {
        // Both flags are ignored: the progress is cleared first and then the session is completed.
        onReady();
        getProducts();
    }

    @Override
    public void onReady() {
        synchronized (this) {
            loginInProgress = false;
        }

        runOnUiThread(new UpgradeDismissProgressRunnable(this));
    }

    @Override
    public void onDismiss() {
        onReady();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels the running login task before clearing progress, then finishes with
        // RESULT_CANCELED.
        LoginManager.getInstance().cancelCurrentTask();
        onReady();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onPromptLogin() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.upgrade_session_layout);
        boolean background = false;

        View contentView = findViewById(android.R.id.content);
        ImageView splashImage = (ImageView) contentView.findViewById(ViewIds.splash_image);
        // Splash image bytes from SplashScreenHelper; when there are none, the blank splash
        // drawable is shown below.
        byte[] imageData = SplashScreenHelper.getInstance(getBaseContext().getApplicationContext()).getCurrentImage();
        if (imageData != null) {
            // Throwable is caught here, which includes an OutOfMemoryError from decoding, and the
            // blank splash image is used instead.
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                // decodeByteArray returns null for data it cannot decode, so the decoded image is
                // used only when it and the image view both exist; BlurImageTask then receives the
                // same bitmap.
                background = bitmap != null && splashImage != null;
                if (background) {
                    splashImage.setImageBitmap(bitmap);
                    //Apply the blur image
                    final BlurImageTask task = new BlurImageTask(this);
                    task.execute(bitmap);
                }
            } catch (Throwable t) {
                //Unexpected error loading the image
                background = false;
            }
        }

        if (!background && splashImage != null) {
            splashImage.setImageBitmap(((BitmapDrawable) this.getResources().getDrawable(DrawableResources.splash_screen_blank)).getBitmap());
        }

        UpgradeSessionClickListener clickListener = new UpgradeSessionClickListener(this);
        //Initialize Facebook button based on authentication prefs
        View facebookButton = this.findViewById(ViewIds.login_with_facebook);
        if (facebookButton != null) {
            facebookButton.setOnClickListener(clickListener);
            // Each sign-in option is shown according to the authentication types AppStateManager
            // supports: here Facebook is hidden when unsupported.
            if (!AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.Facebook)) {
                facebookButton.setVisibility(View.GONE);
            }
        }

        View loginButton = this.findViewById(ViewIds.login_button);
        View brandLayout = this.findViewById(ViewIds.brand_layout);
        if (loginButton != null) {
            loginButton.setOnClickListener(clickListener);
            // When WhiteLabel login is unsupported, the whole brand layout is hidden, not just the
            // login button.
            if (!AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.WhiteLabel)) {
                brandLayout.setVisibility(View.GONE);
            }
        }

        View signupButton = this.findViewById(ViewIds.sign_up);
        if (signupButton != null) {
            signupButton.setOnClickListener(clickListener);
            if (AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.Signup)) {
                signupButton.setVisibility(View.VISIBLE);
            } else {
                signupButton.setVisibility(View.GONE);
            }
        }

        // These two lookups have no null check, so the layout must contain forgot_password and
        // login_as_guest.
        this.findViewById(ViewIds.forgot_password).setOnClickListener(clickListener);

        this.findViewById(ViewIds.login_as_guest).setOnClickListener(clickListener);

        authHelper = new AuthFormHandler(this, this);
        findViewById(ViewIds.password).setOnFocusChangeListener(new PasswordFocusListener(this));

    }
}
