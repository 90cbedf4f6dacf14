/*
 * Reacts to the settings switch in three steps. It records the choice on the cached user and
 * schedules a save. It replaces any running account-setting request with a new one carrying the
 * value. It then starts the location service with a flag asking it to refresh the fence status.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.elririo.model.UserInfo;
import com.elririo.services.ServiceFactory;
import com.elririo.utils.location.LocationListenerService;
import com.elririo.utils.settings.AppStateManager;

/**
 * Geofencing switch of the settings: stores the opt-in on the user and on the server
 * ("geofence_opt_in") and tells the location service to update the fence status.
 */
class GeofencingToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;

	GeofencingToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		UserInfo user = AppStateManager.getInstance().getUserInfo();
		// With no signed-in user the local flag is skipped, but the server request and the service
		// start still run.
		if (user != null) {
			user.setGeofenceOptedIn(isChecked);
			AppStateManager.getInstance().scheduleSave();
		}
		// At most one setting request is kept on the activity; the older one is cancelled before
		// activity.service is overwritten.
		if (activity.service != null) {
			activity.service.cancel();
		}
		activity.service = ServiceFactory.getInstance().createAccountSettingRequest();
		// The value is sent as the text "true" or "false".
		activity.service.putSetting("geofence_opt_in", String.valueOf(isChecked));
		activity.service.start();
		Intent serviceIntent = new Intent(activity, LocationListenerService.class);
		serviceIntent.putExtra("update_fence_status", true);
		activity.startService(serviceIntent);
	}
}
