/*
 * Listens for a session request. Errors are ignored. On success, the license is rechecked against
 * whichever activity AppStateManager reports as current, which need not be the login activity held
 * here.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.utils.LicenseDialogManager;
import com.elririo.utils.settings.AppStateManager;

class LoginSessionCallback implements ServiceListener
{
	final LoginActivity activity;
	
	LoginSessionCallback(final LoginActivity activity)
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
		LicenseDialogManager.getInstance().recheckLicense(AppStateManager.getInstance().getCurrentActivity());
	}
}
