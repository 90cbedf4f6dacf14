/*
 * Callback for the geofence setting request that UserInfoService starts. Success clears the user's
 * dirty geofence flag and schedules a save. Errors leave the flag set, so the next user info parse
 * sends the setting again.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

class UserInfoListener implements ServiceListener {
    final UserInfoService service;

    UserInfoListener(UserInfoService service){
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
