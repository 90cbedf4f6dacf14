/*
 * Toggle listener that stores the user's geofence opt-in choice, schedules a save, and tells the
 * location service to refresh its fence status.
 */
package com.elririo.ui.view;

import android.content.Intent;
import android.widget.CompoundButton;

import com.elririo.model.UserInfo;
import com.elririo.utils.location.LocationListenerService;
import com.elririo.utils.settings.AppStateManager;

class FenceStatusListener implements CompoundButton.OnCheckedChangeListener {

     final GeofencingDisplayView owner;

     FenceStatusListener(GeofencingDisplayView geofencingDisplayView) {
          owner = geofencingDisplayView;
     }

     @Override
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          UserInfo currentUser = AppStateManager.getInstance().getUserInfo();
          // Without user info the choice is not stored, but the service is still started below.
          if (currentUser != null) {
               currentUser.setGeofenceOptedIn(isChecked);
               AppStateManager.getInstance().scheduleSave();
          }
          // Sends update_fence_status as true. If the service is already running, startService
          // delivers this intent to it again instead of creating a second instance.
          Intent serviceIntent = new Intent(AppStateManager.getInstance().getApplicationContext(), LocationListenerService.class);
          serviceIntent.putExtra("update_fence_status", true);
          AppStateManager.getInstance().getApplicationContext().startService(serviceIntent);
     }

}
