/*
 * Handles the server's reply to a geofence report by alerting the user to the inbox messages the
 * fence produced. onRequestSuccess counts the inbox-notification actions in the returned list,
 * builds a deep link that targets one message when there is exactly one, and joins all message ids
 * into one string. When an activity is in the foreground, it posts a GeofenceToast to the UI
 * thread and tracks the toast. Otherwise it posts a system notification whose intent carries the
 * deep link and the ids. Failures are only logged.
 */
package com.elririo.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.elririo.model.Geofence;
import com.elririo.model.GeofenceAction;
import com.elririo.model.GeofenceActionType;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.List;

class GeofenceListener implements ServiceListener
{
    final DefaultGeofenceDelegate delegate;
    /**
     * Supplies the fence id used when tracking a toast and in the fence_id notification extra.
     */
    final Geofence geofence;

    GeofenceListener(final DefaultGeofenceDelegate delegate, final Geofence geofence)
    {
        this.delegate = delegate;
        this.geofence = geofence;
    }

    @Override
    public void onRequestError(ServiceTask task, Exception ex)
    {
        Log.e("Geofence", "failed to report geofence", ex);
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result)
    {
        // Any other result type, including null, is ignored; the list's elements are treated as
        // GeofenceAction.
        if (result instanceof List)
        {
            final List<GeofenceAction> actions = (List<GeofenceAction>) result;

            if (DefaultGeofenceDelegate.countInboxNotifications(actions) > 0)
            {
                // Empty strings mark the case of several messages, which the notification path
                // replaces with a generic title and an inbox link.
                String title = "";
                String url = "";
                String messageId = null;

                // Picks the first inbox-notification action: its text becomes the title, and its
                // id becomes both the messageid query parameter and the messageID extra.
                if (DefaultGeofenceDelegate.countInboxNotifications(actions) == 1) // a single message is linked directly
                {
                    for (final GeofenceAction action : actions)
                    {
                        if (action.getActionType() == GeofenceActionType.InboxNotification)
                        {
                            title = action.getMessage();
                            url = SettingsManager.getInstance().getRemoteDeepLinkPrefix() + "?type=inbox&messageid=" + action.getMessageId();
                            messageId = action.getMessageId();
                            break;
                        }
                    }
                }

                // Joins the ids of every inbox-notification action, each followed by the
                // separator.
                final StringBuffer messageIds = new StringBuffer("");

                for (final GeofenceAction action : actions)
                {
                    if (action.getActionType() == GeofenceActionType.InboxNotification)
                    {
                        messageIds.append(action.getMessageId()).append(DefaultGeofenceDelegate.separator);
                    }
                }

                String messageIdsString = messageIds.toString();

                // Drops the final character to remove the separator after the last id; if the
                // separator were ';', then 'a;b;' would become 'a;b'.
                if (StringUtils.isNotEmpty(messageIdsString))
                    messageIdsString = messageIdsString.substring(0, messageIdsString.length() - 1);

                // With an activity on screen, a toast is shown instead of a notification, built on
                // the UI thread through runOnUiThread.
                if (AppStateManager.getInstance().hasCurrentActivity())
                {
                    AppStateManager.getInstance().getCurrentActivity().runOnUiThread(new GeofenceToast(GeofenceListener.this, title));
                    ActionTracker.trackGeofenceToast(geofence.getId(), messageIdsString);
                }
                else
                {
                    // Both are empty only with two or more messages, since a single message always
                    // sets the url.
                    if (StringUtils.isEmpty(title) && StringUtils.isEmpty(url))
                    {
                        title = StringUtils.getString(StringIds.exclusives_from_store);
                        url = SettingsManager.getInstance().getRemoteDeepLinkPrefix() + "?type=inbox";
                    }

                    final NotificationManager nm = (NotificationManager) AppStateManager.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(AppStateManager.getInstance().getApplicationContext())
                    .setContentTitle(StringUtils.getString(StringIds.realtime_offer_notification_title))
                    .setContentText(title)
                    .setSmallIcon(ResourceIds.icon_notification);

                    // CLEAR_TOP closes the activities above an existing instance of the target
                    // instead of stacking another copy on top.
                    Intent slideShowIntent = new Intent(Intent.ACTION_VIEW);
                    slideShowIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    slideShowIntent.setData(Uri.parse(url));
                    if (StringUtils.isNotEmpty(messageId))
                    {
                        slideShowIntent.putExtra("messageID", messageId);
                    }
                    if (StringUtils.isNotEmpty(messageIdsString))
                    {
                        slideShowIntent.putExtra("messageIDArray", messageIdsString);
                    }
                    slideShowIntent.putExtra("fence_id", geofence.getId());
                    slideShowIntent.putExtra("notification_type", 6);

                    // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent
                    // made here, so the notification opens with the newest extras.
                    PendingIntent notifyIntent = PendingIntent.getActivity(AppStateManager.getInstance().getApplicationContext(), 0, slideShowIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(notifyIntent);

                    // A fixed notification id means each new geofence notification replaces the
                    // previous one rather than adding another.
                    nm.notify(-8675309, builder.build());
                }
            }
        }
    }


}
