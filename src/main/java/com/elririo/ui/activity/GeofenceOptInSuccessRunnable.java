/*
 * Runs on the UI thread after a successful opt-in request: it hides the progress indicator and
 * moves on to the login screen without touching the stored user.
 */
package com.elririo.ui.activity;

class GeofenceOptInSuccessRunnable implements Runnable
{
	final GeofenceOptInCallback callback;
	
	GeofenceOptInSuccessRunnable(final GeofenceOptInCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		callback.optInTask.geofenceDialog.activity.hideProgress();
		callback.optInTask.geofenceDialog.activity.showLoginScreen();
	}
}
