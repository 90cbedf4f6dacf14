/*
 * Handles GCM callbacks and keeps two static values shared with the rest of the app: a listener
 * list and an inbox flag. The flag goes false on every push and stays false until app code calls
 * markInboxUpToDate. The listener list is guarded by its own lock, and it is copied before
 * delivery.
 */
package com.elririo.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.elririo.ui.ResourceIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.activity.DispatchActivity;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.SettingsManager;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives GCM callbacks. A new registration id is sent to the server; each push message (extras "message", its text,
 * and "messageID", the inbox message it announces) is tracked, marks the inbox as out of date, tells the registered
 * listeners and is posted as a notification whose tap opens the message through DispatchActivity (extra "push_id").
 */
public class GCMIntentService extends GCMBaseIntentService {

    private static final List<PushMessageListener> listeners = new ArrayList<PushMessageListener>();
    /**
     * Volatile because it is written in onMessage and read from other threads.
     */
    private static volatile boolean inboxUpToDate = true;

    public static boolean isInboxUpToDate() {
        return inboxUpToDate;
    }

    public static void markInboxUpToDate() {
        inboxUpToDate = true;
    }

    public static void addPushListener(PushMessageListener listener) {
        synchronized (listeners) {
            // contains uses equals, so the same listener registered twice is notified only once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removePushListener(PushMessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // Hands the new registration id to GCMServerRegistrationUtilities, which reports it to the
        // server.
        GCMServerRegistrationUtilities.getInstance().register(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
    }

    @Override
    protected void onError(Context context, String errorId) {
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // Cleared before listeners run, so a listener that checks isInboxUpToDate already sees
        // false.
        inboxUpToDate = false;
        List<PushMessageListener> targets;
        synchronized (listeners) {
            // Copied under the lock and called outside it, so a listener may add or remove
            // listeners during its callback without a ConcurrentModificationException or holding
            // the lock.
            targets = new ArrayList<PushMessageListener>(listeners);
        }
        for (PushMessageListener listener : targets) {
            listener.onPushMessageReceived();
        }
        String messageId = intent.getStringExtra("messageID");
        ActionTracker.trackPushReceivedRemote(messageId);
        // Builds the deep link from the settings prefix; for id "42" it appends
        // "?type=inbox&messageid=42". Uri.encode escapes characters such as "&", so the id stays
        // one parameter.
        Intent open = new Intent(context, DispatchActivity.class).putExtra("push_id", messageId).setData(Uri.parse(
                SettingsManager.getInstance().getRemoteDeepLinkPrefix() + "?type=inbox" + (messageId != null ? "&messageid=" + Uri.encode(messageId) : "")));
        // FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent, so the tap carries the
        // current extras; FLAG_IMMUTABLE keeps the intent from being changed later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle(context.getString(StringIds.app_name))
                .setContentText(intent.getStringExtra("message")).setSmallIcon(ResourceIds.icon_notification).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(String.valueOf(messageId).hashCode(), builder.build());
    }
}
