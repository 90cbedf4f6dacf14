package com.elririo.ui.container;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.auth.LoginManager;
import com.elririo.model.UserInfo;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.StartSessionService;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.FragmentFBActionHelper;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.AppStateListener;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.LoyaltyActionListener;
import com.elririo.utils.settings.SkinConfig;

/**
 * Login screen: validates the uid and password fields, runs a StartSessionService, and reports the
 * outcome through the ServiceListener callbacks.
 */
public class LoginFragment extends Fragment implements DialogInterface.OnCancelListener, View.OnClickListener, View.OnFocusChangeListener, ServiceListener {

	/**
	 * Non-null only while a login request is pending. onClick uses it to block a second sign-in,
	 * and every success, error, cancel and pause path sets it back to null.
	 */
	StartSessionService loginTask = null;
	private ProgressDialog progressDialog;
	private View rootView;
	InputMethodManager inputMethodManager;
	
	private FragmentFBActionHelper facebookCallback;
	
	private boolean loyaltyCreationDisabled = false;
	
	// listener registered with the app state while a login is running
	private AppStateListener appStateCallback = new AppStateListener();
	
	/**
	 * Validates a field and sets an error on it when it is invalid.
	 * @param et the field to validate
	 * @return true if the field is valid false otherwise
	 */
	private boolean validateField(TextView et) {
		// validate user name
		int resId = et.getId();
		
		// When the skin setting enable_non_email_uid is exactly "0", the uid must match the email
		// pattern. Any other value, including a missing one, only requires a non-empty uid.
		if (resId == ViewIds.uid) {
			// uid validation
			if ("0".equals(SkinConfig.getInstance().getString("enable_non_email_uid"))) {
				if (!Patterns.EMAIL_ADDRESS.matcher(et.getText().toString()).matches()) {
					et.setError(getString(StringIds.invalid_email_format));
					return false;
				}
			} else if (et.getText().toString().length() == 0) {
				et.setError(getString(StringIds.textfield_required));
				return false;
			}
		} else if (resId == ViewIds.pwd && (et.getText().toString().length() == 0)) {
			// password non-blank validation
			et.setError(getString(StringIds.textfield_required));
			return false;
		}
		
		// Any field other than uid and pwd always counts as valid.
		return true;
	}
	
	/**
	 * Attempts to perform a login.
	 * Validates field using the current information that the user entered.
	 * If either validation fails it stops.
	 * 
	 * @return true if the login attempt was made and false otherwise
	 */
	private boolean attemptLogin() {
		// create the login task and listen for its result
		loginTask = ServiceFactory.getInstance().createStartSessionService();
		loginTask.setListener(this);
		
		// Both fields are validated before returning, so each invalid field gets its own error
		// rather than only the first.
		boolean cancel = false;		
	
		EditText et = null;
		
		// validate the user
		if ((et = (EditText) rootView.findViewById(ViewIds.uid)) != null && validateField(et)) {
			// set the uid
			loginTask.setUid(et.getText().toString());
		}
		else {
			cancel = true;
		}
		
		// validate the password and perform login
		if ((et = (EditText) rootView.findViewById(ViewIds.pwd)) != null && validateField(et)) {
			// set the password, ok we are ready to do the login
			loginTask.setPassword(et.getText().toString());
		}
		else {
			cancel = true;
		}
		
		// check if the fields are valid, if not return
		if (cancel) {
			// The task created above is never started. onClick clears loginTask when this returns
			// false.
			return false;
		}
		
		// show the progress dialog
		if (progressDialog != null) {
			// Reuse the dialog from an earlier attempt instead of stacking a second one.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
		else {
			// The dialog is cancelable with this fragment as its cancel listener, so dismissing it
			// by hand reaches onCancel and abandons the request.
			progressDialog = ProgressDialog.show(getActivity(), "", getString(StringIds.loading), true, true, this);
		}
		
		// start the task
		loginTask.start();
		
		// This listener is registered only while social loyalty is enabled. Success, cancel, pause
		// and the title bar back button unregister it.
		if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
			// set awarded status
			AppStateManager.getInstance().setDataListener(appStateCallback);
		}
		
		// hide the onscreen keyboard
		hideKeyboard();
		
		return true;
	}
	
	
	private void onLoginSucceeded() {
		// Navigation touches fragments, so it is posted to the UI thread.
		android.app.Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new NavigateRunnable(this));
		}
	}
	
	
	
	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
							      Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token, so the keyboard is left as is.
		if (imm != null && getActivity().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}

	
	@Override
	public void onRequestError(ServiceTask request, Exception e) {
		// Clearing the task lets the sign-in button start a new attempt.
		loginTask = null;
		
		// dismiss the dialog (if any)
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		android.app.Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new ErrorToastRunnable(this, e));
		}
		
	}
	
	
	@Override
	public void onRequestSuccess(ServiceTask request, Object result) {
		// clear the task
		loginTask = null;
		
		if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
			// clear
			AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
		}
		
		// dismiss the dialog (if any)
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		// perform after login actions
		onLoginSucceeded();
	}
	
	

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the progress dialog stops the pending request and unregisters the loyalty
		// listener.
		if (loginTask != null) {
			loginTask.cancel();
			loginTask = null;
		}
		
		if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
			// clear
			AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
		}
	}
	
	
	@Override
	public void onClick(View v) {		
		final int id = v.getId();
		
		if(id == ViewIds.forgot_password){
			// jump to PasswordResetFragment
			FragmentUtils.addFragment(getActivity(), android.R.id.content, PasswordResetFragment.class, null, false, true, PasswordResetFragment.class.getName());
		} else if (id == ViewIds.sign_in_btn) {
			// attempt login to alert service
			if ((loginTask == null) && !attemptLogin()) {
				loginTask = null;
				Toast.makeText(getActivity(), StringIds.form_validation_error, Toast.LENGTH_SHORT).show();
			}
		} else if (id == ViewIds.sign_in_by_facebook) {
			// sign in with Facebook
			LoginManager.getInstance().login(getActivity(), facebookCallback, true, true, true, false);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Only the exact value "1" disables loyalty creation.
		loyaltyCreationDisabled = "1".equals(SkinConfig.getInstance().getString("loyalty/disable_loyalty_creation"));
		
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		rootView = inflater.inflate(LayoutIds.native_login,	container, false);
		// Consumes every touch on the root view.
		rootView.setOnTouchListener(new LoginTouchListener(this));
		
		TitleBar titleBar = new TitleBar(rootView.findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(getString(StringIds.sign_in));
		
	    // title bar button cancels any pending login
	    titleBar.setOnBackClickListener(new LoginClickListener(this));
		
		
		View v;
		// forgot_password is optional in the layout. The views wired below are assumed present and
		// would throw if absent.
		if ((v = rootView.findViewById(ViewIds.forgot_password)) != null) {
			v.setOnClickListener(this);
		}
	
		// setup the field listener
		
		rootView.findViewById(ViewIds.uid).setOnFocusChangeListener(this);
		rootView.findViewById(ViewIds.pwd).setOnFocusChangeListener(this);
		
		// setup the button listener
		rootView.findViewById(ViewIds.sign_in_btn).setOnClickListener(this);
		
		// setup facebook button
		rootView.findViewById(ViewIds.sign_in_by_facebook).setOnClickListener(this);
		
		// instantiate a Facebook callback helper class
		facebookCallback = new FragmentFBActionHelper(this);
		
		return rootView;
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(!hasFocus){
			// Validating on focus loss shows the field error before sign-in. Only the uid and pwd
			// EditTexts register this listener.
			validateField((EditText) v);
		}			
	}
	
	
	@Override
	public void onPause() {
		// Leaving the screen abandons any pending login and unregisters the loyalty listener.
		if (loginTask != null) {
			loginTask.cancel();
			loginTask = null;
		}
		
		if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
			// clear
			AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
		}
		
		super.onPause();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
		View indicator = null;
		// rootView stays null until onCreateView has run.
		if (rootView != null) {
			indicator = rootView.findViewById(ViewIds.offline_indicator);
		}
		if (indicator != null) {
			// The offline indicator is visible only while there is no network connection.
			indicator.setVisibility(AppStateManager.getInstance().isNetworkConnected() ? View.GONE : View.VISIBLE);
		}
		
		// pop this fragment if user has signed in or registered
		final UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
		// A signed-in, non-anonymous user does not need this screen, so it removes itself on
		// resume.
		if (userInfo != null && (!userInfo.isAnonymous())) {
			FragmentUtils.removeFragment(getActivity(), LoginFragment.this, false, false);
		}
	}
	
}
