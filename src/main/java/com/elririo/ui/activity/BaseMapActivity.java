/*
 * Base of the map screens: it registers the screen with AppStateManager as the current activity
 * while resumed and clears it on pause.
 */
package com.elririo.ui.activity;

import android.app.Activity;

import com.elririo.utils.settings.AppStateManager;
import com.google.android.maps.MapActivity;

/**
 * Base of the map screens (Maps v1): a MapActivity that, like BaseActivity, keeps the application
 * state informed about the screen on top. Map screens show no route unless they say so.
 */
public abstract class BaseMapActivity extends MapActivity {

    @Override
    protected boolean isRouteDisplayed() {
        // MapActivity requires this answer; false means no route is shown.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStateManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppStateManager.getInstance().setCurrentActivity((Activity) null);
    }
}
