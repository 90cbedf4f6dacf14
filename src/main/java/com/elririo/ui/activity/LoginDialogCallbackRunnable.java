/*
 * Runs after the license dialog shown by LoginDialogRunnable and picks the next screen for the
 * login activity.
 */
package com.elririo.ui.activity;

import com.elririo.utils.settings.AppStateManager;

class LoginDialogCallbackRunnable implements Runnable
{
	final LoginDialogRunnable parent;
	
	LoginDialogCallbackRunnable(final LoginDialogRunnable parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		// The main screen is chosen only when geofencing is enabled, a user is stored, that user
		// has not opted in and no geofencing prompt is recorded; every other case shows the login
		// screen.
		if (AppStateManager.getInstance().isGeofencingEnabled()
					&& AppStateManager.getInstance().getUserInfo() != null
					&& !AppStateManager.getInstance().getUserInfo().isGeofenceOptedIn()
					&& !AppStateManager.getInstance().hasPromptedUserForGeofencing())
			parent.activity.showMainScreen();
		else
			parent.activity.showLoginScreen();
	}
}
