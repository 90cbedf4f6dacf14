/*
 * On each connectivity broadcast, finds the activity AppStateManager reports as current and, on
 * that activity's UI thread, sets the offline indicator's visibility from AppStateManager's
 * network flag. Screens can also call updateOfflineIndicator directly.
 */
package com.elririo.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.AppStateManager;

/**
 * Receives android.net.conn.CONNECTIVITY_CHANGE and shows or hides the offline indicator of the
 * screen in front.
 */
public class NetworkConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no current activity the broadcast is dropped, and no indicator changes until the
        // next broadcast or a direct call. runOnUiThread runs the update at once when already on
        // the UI thread; otherwise it posts it.
        Activity activity = AppStateManager.getInstance().getCurrentActivity();
        if (activity != null)
            activity.runOnUiThread(new IndicatorUpdate(activity));
    }

    /** The activity's offline_indicator view is visible only while there is no network. */
    public static void updateOfflineIndicator(Activity activity) {
        View indicator = activity.findViewById(ViewIds.offline_indicator);
        // a tab's activity shows the indicator of the main screen that holds it
        if (indicator == null && activity.getParent() != null)
            indicator = activity.getParent().findViewById(ViewIds.offline_indicator);
        // When neither the activity nor its parent has the view, nothing changes.
        if (indicator != null)
            indicator.setVisibility(AppStateManager.getInstance().isNetworkConnected() ? View.GONE : View.VISIBLE);
    }

    static class IndicatorUpdate implements Runnable {
        /**
         * Holds the activity captured at broadcast time, so the update touches it even if another
         * activity becomes current before the update runs.
         */
        final Activity activity;

        IndicatorUpdate(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            updateOfflineIndicator(activity);
        }
    }
}
