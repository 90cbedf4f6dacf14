/*
 * Callback for the geofence setting request that the session check starts. On success it clears
 * the user's dirty geofence flag and schedules a save. On error the flag stays set, so the next
 * session check sends the setting again.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

class SessionCheckListener implements ServiceListener {
    final SessionCheckService service;

    SessionCheckListener(SessionCheckService service){
        this.service = service;
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        AppStateManager.getInstance().getUserInfo().setGeofenceSettingDirty(false);
        AppStateManager.getInstance().scheduleSave();
    }

    @Override
    public void onRequestError(ServiceTask task, Exception error) {
        // No-op
    }
}
