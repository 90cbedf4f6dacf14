/*
 * Login screen that shows an empty-state message with Facebook, brand-account and sign-up options,
 * manages the loading dialog, and starts the user's session after login. Callbacks from
 * LoginManager, services and dialogs are forwarded through runOnUiThread into small Runnable tasks
 * that read the package-private fields. After construction, the loading flag is written under this
 * fragment's lock, pairing onLoginStarted with ShowLoadingTask and onReady with HideLoadingTask. A
 * login or a ready fragment leads to startSession, which sets sync flags, registers for push,
 * starts location and user-info services, and then notifies the host.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.auth.LoginListener;
import com.elririo.auth.LoginManager;
import com.elririo.model.AccountType;
import com.elririo.push.GCMServerRegistrationUtilities;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserInfoService;
import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.AuthFormHandler;
import com.elririo.utils.LicenseDialogManager;
import com.elririo.utils.OnFinishedListener;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.location.LocationListenerService;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;
import com.elririo.utils.settings.SkinConfig;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

public class LoginFragment2 extends Fragment implements DialogInterface.OnCancelListener, LoginListener, ServiceListener,
		FragmentCallback, OnFinishedListener {

	    private final String defaultTitle;
	    /**
	     * True between onLoginStarted and the next onReady. ShowLoadingTask opens a dialog only
	     * while it is set and HideLoadingTask releases one only while it is clear, so a show task
	     * that runs after onReady opens nothing.
	     */
	    boolean loading;
	    /**
	     * The open progress dialog, or null; ShowLoadingTask sets it and HideLoadingTask clears
	     * it, both under the fragment's lock.
	     */
	    Dialog loadingDialog;
	    /**
	     * Form helper created at the end of onCreateView; LoginClickListener2 uses it to clear
	     * field errors and to submit credentials.
	     */
	    AuthFormHandler loginHelper;
	    private UserInfoService sessionService;
	    /**
	     * Offline banner looked up in onCreateView; it stays null until then, and
	     * updateOfflineIndicator tolerates that.
	     */
	    private View offlineIndicator;
	    private boolean loyaltyCreationDisabled;
	    View rootView;

	    public LoginFragment2() {
		// The default title is resolved once, at construction, and is used when the arguments
		// carry no non-empty title.
		this.defaultTitle = StringUtils.getString(StringIds.app_name);
		this.loading = false;
		this.loadingDialog = null;
		this.loyaltyCreationDisabled = false;
	    }

	    private void updateOfflineIndicator() {
		if (this.offlineIndicator != null) {
		    // The indicator shows only while offline.
		    this.offlineIndicator.setVisibility(AppStateManager.getInstance().isNetworkConnected() ? View.GONE : View.VISIBLE);
		}
	    }

	    /**
	     * Steps run in order: sync flags first, then push registration and the location service,
	     * then the user-info service, and PostAttachTask is posted last so it follows all of them.
	     * Both onLoggedIn and onFragmentReady call this method.
	     */
	    private void startSession() {
		AppStateManager.getInstance().setAllSyncFlags();
		registerGcm();
		startLocationService();
		this.sessionService = ServiceFactory.getInstance().createUserInfoService();
		// Because this fragment is the listener, user-info results reach onRequestSuccess and
		// failures reach onRequestError.
		this.sessionService.setListener(this);
		this.sessionService.start();
		// Requires the fragment to be attached, since getActivity() is used here without a check.
		getActivity().runOnUiThread(new PostAttachTask(this));
	    }

	    private void registerGcm() {
		// Any exception, including those from the device and manifest checks, is caught and
		// ignored, so startSession still goes on to the location service.
		try {
		    Context applicationContext = AppStateManager.getInstance().getApplicationContext();
		    GCMRegistrar.checkDevice(applicationContext);
		    GCMRegistrar.checkManifest(applicationContext);
		    String registrationId = GCMRegistrar.getRegistrationId(applicationContext);
		    // An empty id means no registration is stored yet, so a new one is requested with the
		    // configured sender id; otherwise the existing id is passed to the server registration
		    // utility.
		    if (registrationId.equals("")) {
			GCMRegistrar.register(applicationContext, new String[]{SettingsManager.getInstance().getGcmSenderId()});
		    } else {
			GCMServerRegistrationUtilities.getInstance().register(applicationContext, registrationId);
		    }
		} catch (Exception e) {
		}
	    }

	    private void startLocationService() {
		// Starts LocationListenerService with "update_fence_status" set to true; any exception
		// thrown while starting it is ignored.
		try {
		    Intent intent = new Intent(getActivity(), LocationListenerService.class);
		    intent.putExtra("update_fence_status", true);
		    getActivity().startService(intent);
		} catch (Exception e) {
		}
	    }

	    private void endSessionUi() {
		getActivity().runOnUiThread(new SessionEndTask(this));
	    }

	    @Override
	    public void onLoginStarted() {
		// The flag is set under the lock before the show task is posted, so ShowLoadingTask sees
		// it; if onReady clears it first, the task opens nothing.
		synchronized (this) {
		    this.loading = true;
		}
		getActivity().runOnUiThread(new ShowLoadingTask(this));
	    }

	    @Override
	    public void onFragmentReady(Fragment fragment, Bundle bundle) {
		// A long reminder toast shows only after sign-up or login, when the
		// skin requires validation and the user is not yet validated.
		startSession();
		// "1".equals(...) is false for a missing setting, so an absent skin value never triggers
		// the toast; startSession has already run for any fragment.
		if ((fragment instanceof SignupFragment || fragment instanceof LoginFragment)
			&& "1".equals(SkinConfig.getInstance().getString("requires_validation"))
			&& AppStateManager.getInstance().getUserInfo() != null
			&& !AppStateManager.getInstance().getUserInfo().isVerified()) {
		    Toast.makeText(getActivity(), StringUtils.getString(StringIds.validation_reminder_toast_msg), Toast.LENGTH_LONG).show();
		}
	    }

	    protected void setupTitleBar(View view, String str) {
		TitleBar titleBar = new TitleBar(view);
		titleBar.setMode(3);
		titleBar.setTitle(str);
		// The back arrow goes through BackClickListener, which uses an AlertMainActivity parent's
		// goBack in place of onBackPressed.
		titleBar.setOnBackClickListener(new BackClickListener(this));
	    }

	    @Override
	    public void onRequestError(ServiceTask serviceTask, Exception error) {
		Activity activity = getActivity();
		// A detached fragment has no activity, so errors that arrive after detach are dropped
		// without being shown.
		if (activity != null) {
		    activity.runOnUiThread(new ServiceErrorTask(this, error));
		}
	    }

	    @Override
	    public void onRequestSuccess(ServiceTask serviceTask, Object result) {
		// Only user-info results are handled: the license dialog is shown over the current
		// activity, or, when no activity is current, the feedback-sync flag is set instead.
		if (serviceTask instanceof UserInfoService) {
		    Activity activity = AppStateManager.getInstance().getCurrentActivity();
		    if (activity == null) {
			AppStateManager.getInstance().setFeedbackSyncNeeded(true);
		    } else {
			LicenseDialogManager.getInstance().showLicenseIfNeeded(activity);
		    }
		}
	    }

	    @Override
	    public void onError(Throwable error) {
		Activity activity = getActivity();
		if (activity != null) {
		    activity.runOnUiThread(new LoginErrorTask(this, error));
		}
	    }

	    @Override
	    public void onBrandAccountRequired(JSONObject response, String message) {
		Activity activity = getActivity();
		if (activity != null) {
		    // ShowResponseTask clears the loading state before it launches the brand-account flow
		    // with this response and message.
		    activity.runOnUiThread(new ShowResponseTask(this, response, message));
		}
	    }

	    @Override
	    public void onLoggedIn(boolean newUser, boolean restored) {
		// onReady clears loading and queues the hide task before startSession queues
		// PostAttachTask.
		onReady();
		startSession();
	    }

	    @Override
	    public void onReady() {
		// Clearing the flag under the lock makes any ShowLoadingTask still waiting in the queue
		// skip opening a dialog.
		synchronized (this) {
		    this.loading = false;
		}
		Activity activity = getActivity();
		if (activity != null) {
		    activity.runOnUiThread(new HideLoadingTask(this));
		}
	    }

	    @Override
	    public void onLoginCancelled() {
	    }

	    @Override
	    public void onDismiss() {
		// Dismissal is handled the same way as the end of loading.
		onReady();
	    }

	    @Override
	    public void onPromptLogin() {
	    }

	    @Override
	    public void getCategories() {
		// This callback only posts SessionEndTask to the UI thread.
		endSessionUi();
	    }

	    @Override // android.content.DialogInterface.OnCancelListener
	    public void onCancel(DialogInterface dialogInterface) {
		// ShowLoadingTask creates the dialog as cancelable with this fragment as its cancel
		// listener, so a user cancel aborts LoginManager's current task and then releases the
		// dialog through onReady.
		LoginManager.getInstance().cancelCurrentTask();
		onReady();
	    }

	    @Override // android.support.v4.app.Fragment
	    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
		    Bundle bundle) {
		int emptyImageResId;
		this.rootView = layoutInflater.inflate(LayoutIds.empty_screen_with_login_section, viewGroup, false);
		this.loyaltyCreationDisabled = "1".equals(SkinConfig.getInstance().getString("loyalty/disable_loyalty_creation"));
		if (this.rootView == null) {
		    return null;
		}
		View titleBarView = this.rootView.findViewById(ViewIds.unify_title_bar);
		Bundle arguments = getArguments();
		String title = this.defaultTitle;
		String emptyText = StringUtils.getString(StringIds.sign_in_empty);
		boolean showTitleBar = true;
		// Arguments override the defaults. An empty or missing title or text keeps the app-name
		// title and sign-in message, the title bar shows unless "show title bar" is false, and a
		// missing image id reads as 0, the same as having no arguments.
		if (arguments != null) {
		    if (StringUtils.isNotEmpty(arguments.getString("title bar title"))) {
			title = arguments.getString("title bar title");
		    }
		    showTitleBar = arguments.getBoolean("show title bar", true);
		    emptyImageResId = arguments.getInt("empty image res id");
		    if (StringUtils.isNotEmpty(arguments.getString("empty text"))) {
			emptyText = arguments.getString("empty text");
		    }
		} else {
		    emptyImageResId = 0;
		}
		if (showTitleBar) {
		    setupTitleBar(titleBarView, title);
		} else {
		    titleBarView.setVisibility(View.GONE);
		}
		((ImageView) this.rootView.findViewById(ViewIds.empty_image)).setImageResource(emptyImageResId);
		((TextView) this.rootView.findViewById(ViewIds.empty_text)).setText(emptyText);
		LoginClickListener2 loginClickListener = new LoginClickListener2(this);
		View facebookButton = this.rootView.findViewById(ViewIds.login_with_facebook);
		// Each button gets the shared listener even when it is hidden. A button is hidden when its
		// account type is not supported; for example, without AccountType.Facebook the Facebook
		// button is gone.
		if (facebookButton != null) {
		    facebookButton.setOnClickListener(loginClickListener);
		    if (!AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.Facebook)) {
			facebookButton.setVisibility(View.GONE);
		    }
		}
		View loginButton = this.rootView.findViewById(ViewIds.login_button);
		View brandLayout = this.rootView.findViewById(ViewIds.brand_layout);
		// The brand layout is hidden according to WhiteLabel support, but only when the login
		// button exists in the layout.
		if (loginButton != null) {
		    loginButton.setOnClickListener(loginClickListener);
		    if (!AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.WhiteLabel)) {
			brandLayout.setVisibility(View.GONE);
		    }
		}
		View signUpButton = this.rootView.findViewById(ViewIds.sign_up);
		if (signUpButton != null) {
		    signUpButton.setOnClickListener(loginClickListener);
		    if (!AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.Signup)) {
			signUpButton.setVisibility(View.GONE);
		    }
		}
		// Unlike the optional buttons above, the forgot-password, user-id and password views are
		// used without null checks, so the layout must contain them.
		TextView forgotPassword = (TextView) this.rootView.findViewById(ViewIds.forgot_password);
		forgotPassword.setOnClickListener(loginClickListener);
		forgotPassword.setTextColor(getActivity().getResources().getColor(ColorResources.text_tertiary));
		TextView uidView = (TextView) this.rootView.findViewById(ViewIds.uid);
		uidView.setTextColor(getActivity().getResources().getColor(ColorResources.text_secondary));
		uidView.setHintTextColor(getActivity().getResources().getColor(ColorResources.text_secondary));
		TextView passwordView = (TextView) this.rootView.findViewById(ViewIds.password);
		passwordView.setTextColor(getActivity().getResources().getColor(ColorResources.text_secondary));
		passwordView.setHintTextColor(getActivity().getResources().getColor(ColorResources.text_secondary));
		LegalLinksClickListener legalLinksClickListener = new LegalLinksClickListener(this);
		TextView privacyPolicy = (TextView) this.rootView.findViewById(ViewIds.privacy_policy);
		if (privacyPolicy != null) {
		    privacyPolicy.setOnClickListener(legalLinksClickListener);
		}
		TextView termsOfUse = (TextView) this.rootView.findViewById(ViewIds.terms_of_use);
		if (termsOfUse != null) {
		    termsOfUse.setOnClickListener(legalLinksClickListener);
		}
		// Captured here and refreshed in onResume, which runs after onCreateView.
		this.offlineIndicator = this.rootView.findViewById(ViewIds.offline_indicator);
		// Created last, with the activity and this fragment.
		this.loginHelper = new AuthFormHandler(getActivity(), this);
		return this.rootView;
	    }

	    @Override // android.support.v4.app.Fragment
	    public void onDestroy() {
		// Cancels any running user-info service and drops the reference before the fragment is
		// torn down.
		if (this.sessionService != null) {
		    this.sessionService.cancel();
		    this.sessionService = null;
		}
		super.onDestroy();
	    }

	    @Override // android.support.v4.app.Fragment
	    public void onResume() {
		super.onResume();
		// Connectivity is checked again on every resume; within this class, only onResume
		// refreshes the banner.
		updateOfflineIndicator();
	    }
}
