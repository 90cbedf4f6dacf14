/*
 * Shows a long custom toast with the geofence message over the current activity, then refreshes
 * the inbox if it is on screen. GeofenceListener posts this through runOnUiThread, so run executes
 * on the UI thread.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.ui.activity.AlertMainActivity;
import com.elririo.ui.activity.InboxActivity;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

class GeofenceToast implements Runnable
{
    final GeofenceListener parent;
    final String message;

    GeofenceToast(final GeofenceListener parent, final String message)
    {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run()
    {
        // The current activity is read when run executes, not when the toast was queued.
        final Toast toast = new Toast(AppStateManager.getInstance().getCurrentActivity());
        final LayoutInflater inflater = (LayoutInflater) AppStateManager.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(LayoutIds.geofence_toast, null);
        // The message is applied only when the inflated root view is a TextView and the message is
        // non-empty; otherwise the view is shown as inflated.
        if (v instanceof TextView && StringUtils.isNotEmpty(message))
        {
            ((TextView) v).setText(message);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        toast.show();

        // The inbox is found either as the current activity itself or as the sub-activity that
        // AlertMainActivity is currently showing; any other screen gets no refresh.
        final Activity activity = AppStateManager.getInstance().getCurrentActivity();

        if (activity instanceof InboxActivity)
        {
            ((InboxActivity) activity).refreshIfNeeded();
        }
        else if (activity instanceof AlertMainActivity)
        {
            final Activity subActivity = ((AlertMainActivity) activity).getCurrentActivity();
            if (subActivity instanceof InboxActivity)
            {
                ((InboxActivity)subActivity).refreshIfNeeded();
            }
        }
    }
}
