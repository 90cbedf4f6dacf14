// Stand-in for the GCM client library com.google.android.gcm.GCMBroadcastReceiver (push service, not rebuilt):
// hands GCM intents to the app's GCMBaseIntentService subclass.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/** Receives REGISTRATION and RECEIVE intents and starts the intent service with them. */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String className = getGCMIntentServiceClassName(context);
        if (className != null) {
            GCMBaseIntentService.runIntentInService(context, intent, className);
        }
    }

    /** The app's declared service that extends GCMBaseIntentService. */
    protected String getGCMIntentServiceClassName(Context context) {
        // The GCM library defaults to the package name followed by .GCMIntentService. This stub
        // instead searches the app's declared services for the first class that extends
        // GCMBaseIntentService.
        return findServiceClassName(context);
    }

    static String findServiceClassName(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services != null) {
                for (ServiceInfo service : services) {
                    try {
                        if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                            return service.name;
                        }
                    } catch (ClassNotFoundException e) {
                        // not one of this app's classes
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package information
        }
        return null;
    }
}
