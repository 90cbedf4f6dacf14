/*
 * Builds the license dialog for the login activity and shows it, passing
 * LoginDialogCallbackRunnable as the step that picks the following screen.
 */
package com.elririo.ui.activity;

import com.elririo.utils.LicenseDialogManager;

class LoginDialogRunnable implements Runnable
{
	final LoginActivity activity;
	
	LoginDialogRunnable(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		LicenseDialogManager.getInstance().createLicenseDialog(activity, new LoginDialogCallbackRunnable(this)).show();
	}
}
