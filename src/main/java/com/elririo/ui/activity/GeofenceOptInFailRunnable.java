/*
 * Runs on the UI thread after a failed opt-in request: it hides progress, records on the stored
 * user that the opt-in is still pending, then shows the login screen.
 */
package com.elririo.ui.activity;

import com.elririo.utils.settings.AppStateManager;

class GeofenceOptInFailRunnable implements Runnable
{
	final GeofenceOptInCallback callback;
	
	GeofenceOptInFailRunnable(final GeofenceOptInCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		callback.optInTask.geofenceDialog.activity.hideProgress();
		AppStateManager.getInstance().getUserInfo().setGeofenceOptInPending(true);
		callback.optInTask.geofenceDialog.activity.showLoginScreen();
	}
}
