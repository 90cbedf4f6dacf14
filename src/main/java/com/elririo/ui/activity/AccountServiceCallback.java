/*
 * Listens for a service request on behalf of AccountActivity. Errors are ignored. On success, the
 * screen refresh is posted to the UI thread through AccountSuccessRunnable.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.utils.settings.AppStateManager;

class AccountServiceCallback implements ServiceListener
{
	final AccountActivity activity;
	
	AccountServiceCallback(final AccountActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRequestError(final ServiceTask task, final Exception exception)
	{
	}
	
	@Override
	public void onRequestSuccess(final ServiceTask task, final Object response)
	{
		// The refresh is posted only when a user is stored and the activity's screen exists; it
		// goes through runOnUiThread because it touches views.
		if (AppStateManager.getInstance().getUserInfo() != null && activity.screen != null)
		{
			activity.runOnUiThread(new AccountSuccessRunnable(this));
		}
	}
}
