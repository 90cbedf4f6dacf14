/*
 * Thin wrapper over Log.println that takes its tag from the caller's activity.
 */
package com.elririo.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Writes a message to the platform log at an android.util.Log priority, tagged with the name of
 * the activity that logs it.
 */
public class Logger {

    public static void log(Activity activity, String message, int priority) {
        // Without an activity the tag is Alert. A null message is logged as an empty string
        // because Log.println rejects null.
        String tag = activity != null ? activity.getClass().getSimpleName() : "Alert";
        Log.println(priority, tag, message == null ? "" : message);
    }
}
