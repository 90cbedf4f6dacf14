package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.utils.settings.AppStateManager;

/**
 * Deep-link trampoline (e.g. a geofence notification): hands the link, its action and extras to
 * the main screen, or to the login screen while there is no user; shows nothing itself.
 */
public class DispatchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Class<? extends Activity> target = AppStateManager.getInstance().hasUser()
			? AlertMainActivity.class : LoginActivity.class;
		Intent dispatch = new Intent(this, target);
		dispatch.setAction(getIntent().getAction());
		dispatch.setData(getIntent().getData());
		if (getIntent().getExtras() != null) {
			dispatch.putExtras(getIntent().getExtras());
		}
		dispatch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(dispatch);
		finish();
	}
}
