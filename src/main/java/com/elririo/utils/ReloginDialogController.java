/*
 * Shows a relogin dialog for the stored user and logs them back in with the entered password.
 * onComplete takes the current activity and, unless a login is already in progress, posts
 * ReloginShowRunnable, which builds the dialog from buildReloginView. Sign-in validates the
 * password and calls performLogin, which shows a progress dialog and starts a session request with
 * the stored email. The request's callbacks post LoginFailRunnable or ReloginSuccessRunnable to
 * the UI thread. The cancel and dismiss listeners reset loginInProgress, and choosing a different
 * user clears the session and opens LoginActivity.
 */
package com.elririo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.auth.LoginManager;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.StartSessionService;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.LoginActivity;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.LoyaltyActionListener;
import com.elririo.utils.settings.SimpleCallback;

public class ReloginDialogController implements ServiceListener, SimpleCallback {

	/**
	 * Set by onComplete; the view, validation, login and callbacks all use it, so onComplete must
	 * run first.
	 */
	Activity activity = null;
	/**
	 * Set true when the dialog is requested and reset by its cancel or dismiss listener, so only
	 * one relogin dialog is shown at a time.
	 */
	boolean loginInProgress = false;
	/**
	 * Assigned by ReloginShowRunnable before the dialog is shown, so the button handlers can reach
	 * it.
	 */
	Dialog dialog = null;
	/**
	 * Cleared when the progress dialog is cancelled, after cancelling the request.
	 */
	StartSessionService loginRequest = null;
	ProgressDialog progressDialog = null;

	/**
	 * Installed as the data listener only while a login runs with social loyalty on, and replaced
	 * by null when the request succeeds or fails.
	 */
	private AppStateListener reloginTracker = new AppStateListener();

	/**
	 * Package-private so ReloginShowRunnable can call it on the UI thread.
	 */
	final View buildReloginView() {
		LayoutInflater inflater =
				(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RelativeLayout layout =
				(RelativeLayout)inflater.inflate(
						LayoutIds.dialog_relogin, null);
		TextView userNameView = (TextView)layout.findViewById(ViewIds.user_name);
		userNameView.setText(AppStateManager.getInstance().getUserInfo().getEmail());

		View closeButton = layout.findViewById(ViewIds.close);
		// Cancelling fires the cancel listener, which resets loginInProgress.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.cancel();
				}
			}
		});
		View signInButton = layout.findViewById(ViewIds.sign_in_button);
		signInButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before validation, so it is gone even when the password
				// is rejected.
				if (dialog.getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(dialog
							.getCurrentFocus().getWindowToken(), 0);
				}
				EditText passwordEdit = (EditText) layout.findViewById(ViewIds.password);
				if (passwordEdit != null && validatePassword(passwordEdit)) {
					performLogin(passwordEdit.getText().toString());
				}
			}
		});

		View differentUserView = layout.findViewById(ViewIds.sign_in_with_different_user);
		// Starts the login screen with new-task and clear-top flags after clearing the session,
		// without closing the relogin dialog here.
		differentUserView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LoginManager.getInstance().clearSessionData();
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		});

		return layout;
	}

	@Override
	public void onComplete() {
		// A second call while a dialog is pending or shown does nothing.
		if (!loginInProgress) {
			loginInProgress = true;
			activity = AppStateManager.getInstance().getCurrentActivity();
			activity.runOnUiThread(new ReloginShowRunnable(this));
		}
	}

	/**
	 * Only the password field is checked: an empty text sets the required-field error and returns
	 * false; any other view passes.
	 */
	private boolean validatePassword(TextView view) {
		if (view.getId() == ViewIds.password) {
			String password = view.getText().toString();
			if (password.length() == 0) {
				view.setError(activity.getString(StringIds.textfield_required));
				return false;
			}
		}
		return true;
	}

	private void performLogin(String password) {
		progressDialog = ProgressDialog.show(activity, "",
				StringUtils.getString(StringIds.loading_content), true, true);
		// Cancelling the progress dialog cancels the session request, so its callbacks will not
		// report a result.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (loginRequest != null) {
					loginRequest.cancel();
					loginRequest = null;
				}
			}
		});
		// The user id comes from the stored user info rather than the dialog, so relogin always
		// uses the same email.
		loginRequest = ServiceFactory.getInstance().createStartSessionService();
		loginRequest.setListener(this);
		loginRequest.setUid(AppStateManager.getInstance().getUserInfo().getEmail());
		loginRequest.setPassword(password);
		loginRequest.start();

		if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
			AppStateManager.getInstance().setDataListener(reloginTracker );
		}
	}

	@Override
	public void onRequestError(ServiceTask requestTask, Exception e) {
		if (requestTask instanceof StartSessionService) {
			if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
				// Casting null picks the LoyaltyActionListener overload of setDataListener.
				AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
			}
			// Posted to the UI thread because the runnable dismisses a dialog and shows a toast.
			activity.runOnUiThread(new LoginFailRunnable(this));
		}
	}


	@Override
	public void onRequestSuccess(ServiceTask requestTask, Object result) {
		if (requestTask instanceof StartSessionService) {
			if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
				AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
			}
			// Results from tasks other than StartSessionService are ignored.
			activity.runOnUiThread(new ReloginSuccessRunnable(this));
		}
	}
}
