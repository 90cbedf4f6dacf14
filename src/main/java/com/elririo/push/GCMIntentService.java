package com.elririo.push;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives GCM callbacks. A new registration id is sent to the server; each push message marks
 * the inbox as out of date and tells the registered listeners.
 */
public class GCMIntentService extends GCMBaseIntentService {

    private static final List<PushMessageListener> listeners = new ArrayList<PushMessageListener>();
    private static volatile boolean inboxUpToDate = true;

    public static boolean isInboxUpToDate() {
        return inboxUpToDate;
    }

    public static void markInboxUpToDate() {
        inboxUpToDate = true;
    }

    public static void addPushListener(PushMessageListener listener) {
        synchronized (listeners) {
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
        inboxUpToDate = false;
        List<PushMessageListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<PushMessageListener>(listeners);
        }
        for (PushMessageListener listener : targets) {
            listener.onPushMessageReceived();
        }
    }
}
