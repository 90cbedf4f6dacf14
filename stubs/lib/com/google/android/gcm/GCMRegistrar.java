// Stand-in for the GCM client library com.google.android.gcm.GCMRegistrar (push service, not rebuilt):
// registration makes an id locally, keeps it, and hands it to the app's GCMBaseIntentService subclass
// through GCMBroadcastReceiver, as Google's servers would.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/** Registers the device for push messages. */
public final class GCMRegistrar {
    static final String PREFERENCES = "com.google.android.gcm";
    static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Every device can use the stand-in. */
    public static void checkDevice(Context context) {
    }

    /** Throws when the app declares no service that extends GCMBaseIntentService. */
    public static void checkManifest(Context context) {
        // Only the intent service is looked for here. The library instead checks that the manifest
        // declares the app's C2D_MESSAGE permission and receivers for the GCM actions.
        if (GCMBroadcastReceiver.findServiceClassName(context) == null) {
            throw new IllegalStateException("No GCMBaseIntentService subclass declared in the manifest");
        }
    }

    /** The kept id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        // The kept id survives app upgrades here, whereas the library drops it once the app's
        // version code changes.
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    /** Makes a new id and delivers it as a REGISTRATION intent; the service keeps it in onHandleIntent. */
    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No sender id");
        }
        Intent intent = new Intent(GCMConstants.INTENT_FROM_GCM_REGISTRATION_CALLBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(GCMConstants.EXTRA_REGISTRATION_ID, "local-" + UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    public static void unregister(Context context) {
        Intent intent = new Intent(GCMConstants.INTENT_FROM_GCM_REGISTRATION_CALLBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(GCMConstants.EXTRA_UNREGISTERED, context.getPackageName());
        context.sendBroadcast(intent);
    }

    static void setRegistrationId(Context context, String regId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
