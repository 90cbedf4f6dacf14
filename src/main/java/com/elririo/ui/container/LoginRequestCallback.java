/*
 * Listens for the user-info request started by the login button. It keeps the progress dialog and
 * the clicked view so the follow-up tasks can reach them. Each outcome is handed to the UI thread
 * through runOnUiThread.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;

class LoginRequestCallback implements ServiceListener {
	final SocialTabsFragment owner;
	final ProgressDialog progressDialog;
	final View clickedView;

	LoginRequestCallback(SocialTabsFragment home, ProgressDialog progressDialog, View v) {
		this.owner = home;
		this.progressDialog = progressDialog;
		this.clickedView = v;
	}

	@Override
	public void onRequestError(ServiceTask task, Exception exception) {
		// Dismiss the progress dialog
		Activity activity = owner.getActivity();
		// A detached fragment has no activity; the result is then dropped and the progress dialog
		// stays on screen.
		if(activity != null) {
			activity.runOnUiThread(new LoginFailureTask(this));
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		// Dismiss the progress dialog, disable the login button and check the Facebook session
		Activity activity = owner.getActivity();
		// Same guard as the error path: with no activity, the success task never runs and the
		// button keeps its state.
		if(activity != null) {
			activity.runOnUiThread(new LoginSuccessTask(this));
		}
	}

}
