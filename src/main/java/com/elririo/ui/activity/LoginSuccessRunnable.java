/*
 * Completes a successful login on the UI thread: it clears progress and restores the form, then
 * hands the server response and message to AuthFragmentLauncher.
 */
package com.elririo.ui.activity;

import com.elririo.utils.AuthFragmentLauncher;

import org.json.JSONObject;

class LoginSuccessRunnable implements Runnable
{
	final LoginActivity activity;
	final JSONObject response;
	final String message;
	
	LoginSuccessRunnable(final LoginActivity activity, final JSONObject response, final String message)
	{
		this.activity = activity;
		this.response = response;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		activity.hideProgress();
		activity.loginFlow.onLoaded();
		AuthFragmentLauncher.launch(activity, response, message);
	}
}
