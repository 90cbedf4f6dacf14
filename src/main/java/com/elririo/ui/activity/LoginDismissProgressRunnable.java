/*
 * Closes the loading dialog once loading is over, then rechecks the license.
 */
package com.elririo.ui.activity;

import com.elririo.utils.LicenseDialogManager;

class LoginDismissProgressRunnable implements Runnable
{
	final LoginActivity activity;
	
	LoginDismissProgressRunnable(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Locks on the activity, as LoginShowProgressRunnable does, so creating and dismissing the
		// dialog cannot interleave; the dialog is dismissed only if present and isBusy is false.
		synchronized (activity)
		{
			if (activity.loadingDialog != null && !activity.isBusy)
			{
				activity.loginFlow.onLoaded();
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
			}
			
			// The license recheck runs whether or not a dialog was dismissed.
			LicenseDialogManager.getInstance().recheckLicense(activity);
		}
	}
}
