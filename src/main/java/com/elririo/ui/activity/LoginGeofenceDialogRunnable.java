/*
 * Asks LicenseDialogManager for a geofencing dialog, keeps it in the activity's dialog field, and
 * shows it only when one is returned.
 */
package com.elririo.ui.activity;

import com.elririo.utils.LicenseDialogManager;

class LoginGeofenceDialogRunnable implements Runnable
{
	final LoginActivity activity;
	
	LoginGeofenceDialogRunnable(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Accepting the dialog runs LoginGeofenceOptInRunnable, which reaches the activity back
		// through this object.
		activity.dialog = LicenseDialogManager.getInstance().createGeofencingDialog(activity, new LoginGeofenceOptInRunnable(this));

		if (activity.dialog != null)
			activity.dialog.show();
	}
}
