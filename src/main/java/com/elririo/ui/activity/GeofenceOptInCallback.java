/*
 * Receives the result of the geofence opt-in settings request started by
 * LoginGeofenceOptInRunnable. It hands that result to the UI thread of the login activity, reached
 * through optInTask, then geofenceDialog, then activity.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;

class GeofenceOptInCallback implements ServiceListener
{
	final LoginGeofenceOptInRunnable optInTask;
	
	GeofenceOptInCallback(final LoginGeofenceOptInRunnable optInTask)
	{
		this.optInTask = optInTask;
	}
	
	@Override
	public void onRequestError(final ServiceTask task, final Exception error)
	{
		// Both outcomes end on the login screen; only the failure path also marks the opt-in as
		// pending.
		optInTask.geofenceDialog.activity.runOnUiThread(new GeofenceOptInFailRunnable(this));
	}
	
	@Override
	public void onRequestSuccess(final ServiceTask task, final Object response)
	{
		optInTask.geofenceDialog.activity.runOnUiThread(new GeofenceOptInSuccessRunnable(this));
	}
}
