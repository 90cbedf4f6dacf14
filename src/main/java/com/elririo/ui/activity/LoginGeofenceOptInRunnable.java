/*
 * Starts the geofence opt-in. When a stored user may save settings, it shows progress and sends an
 * account setting request whose result GeofenceOptInCallback handles. Otherwise it goes straight
 * to the login screen.
 */
package com.elririo.ui.activity;

import com.elririo.services.AccountSettingRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.utils.settings.AppStateManager;

class LoginGeofenceOptInRunnable implements Runnable
{
	final LoginGeofenceDialogRunnable geofenceDialog;
	
	LoginGeofenceOptInRunnable(final LoginGeofenceDialogRunnable dialog)
	{
		geofenceDialog = dialog;
	}
	
	@Override
	public void run()
	{
		if (AppStateManager.getInstance().getUserInfo() != null && AppStateManager.getInstance().getUserInfo().canSaveSettings())
		{
			geofenceDialog.activity.showProgress();
			AccountSettingRequest request = ServiceFactory.getInstance().createAccountSettingRequest();
			// The setting value is sent as the string "true".
			request.putSetting("geofence_opt_in", "true");
			request.setListener(new GeofenceOptInCallback(this));
			request.start();
		}
		else
		{
			geofenceDialog.activity.showLoginScreen();
		}
	}
}
