/*
 * Moves from login to AlertMainActivity, first asking LocationListenerService to update the fence
 * status when geofencing is active.
 */
package com.elririo.ui.activity;

import android.content.Intent;

import com.elririo.utils.StringUtils;
import com.elririo.utils.location.LocationListenerService;
import com.elririo.utils.settings.AppStateManager;

class LoginNavigateRunnable implements Runnable
{
	final LoginActivity activity;
	
	LoginNavigateRunnable(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		if (AppStateManager.getInstance().isGeofencingActive())
		{
			final Intent serviceStart = new Intent(activity, LocationListenerService.class);
			serviceStart.putExtra("update_fence_status", true);
			activity.startService(serviceStart);
		}
		
		final Intent mainScreen = new Intent(activity, AlertMainActivity.class);
		
		// Incoming data is forwarded, but the incoming action is copied only when it equals the
		// Facebook application action built from the stored Facebook app ID.
		if (activity.getIntent().getData() != null)
		{
			if (activity.getIntent().getAction() != null
					&& StringUtils.areEqual(activity.getIntent().getAction(),
						"com.facebook.application." + AppStateManager.getInstance().getFacebookAppID()))
				mainScreen.setAction(activity.getIntent().getAction());
			
			mainScreen.setData(activity.getIntent().getData());
		}
		
		// putExtras(Intent) copies every incoming extra into the new intent.
		if (activity.getIntent().getExtras() != null)
			mainScreen.putExtras(activity.getIntent());
		
		// Request code 2 identifies this launch when the result comes back to the activity's
		// onActivityResult.
		activity.startActivityForResult(mainScreen, 2);
	}
}
