/*
 * Runs once for each incoming intent and shows nothing itself. It records a push tap if there is
 * one, then copies the action, data and extras into a new intent for the main or login screen. It
 * starts that screen and finishes at once.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AppStateManager;

/**
 * Deep-link trampoline (links of the skin's deep_link_prefix, a geofence or push notification): hands the link, its
 * action and extras to the main screen, which follows the link by its type, or to the login screen while there is no
 * user (it forwards them after the login); shows nothing itself. A push notification's tap (extra "push_id") is tracked.
 */
public class DispatchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("push_id")) {
			ActionTracker.trackPushReceived(getIntent().getStringExtra("push_id"));
		}
		Class<? extends Activity> target = AppStateManager.getInstance().hasUser()
			? AlertMainActivity.class : LoginActivity.class;
		Intent dispatch = new Intent(this, target);
		dispatch.setAction(getIntent().getAction());
		dispatch.setData(getIntent().getData());
		if (getIntent().getExtras() != null) {
			dispatch.putExtras(getIntent().getExtras());
		}
		// CLEAR_TOP together with SINGLE_TOP reuses a running instance of the target, which then
		// gets this intent through onNewIntent instead of a second copy being made. It also
		// removes the screens stacked above that instance.
		dispatch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(dispatch);
		finish();
	}
}
