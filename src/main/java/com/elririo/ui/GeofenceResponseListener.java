package com.elririo.ui;

import com.elririo.model.Geofence;
import com.elririo.model.GeofenceAction;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

/**
 * Response of a geofence enter/exit event: when the server answered with inbox notifications the
 * inbox reloads on its next resume.
 */
class GeofenceResponseListener implements ServiceListener {

	final DefaultGeofenceDelegate delegate;
	final Geofence geofence;

	GeofenceResponseListener(DefaultGeofenceDelegate delegate, Geofence geofence) {
		this.delegate = delegate;
		this.geofence = geofence;
	}

	@Override
	public void onRequestError(ServiceTask task, Exception e) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		if (result instanceof List
				&& DefaultGeofenceDelegate.countInboxNotifications((List<GeofenceAction>) result) > 0) {
			AppStateManager.getInstance().setBadgesSyncNeeded(true);
		}
	}
}
