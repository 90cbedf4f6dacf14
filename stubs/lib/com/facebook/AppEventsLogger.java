// Stand-in for Facebook SDK 3.x com.facebook.AppEventsLogger (ad analytics, not rebuilt): events are
// kept in memory and dropped on flush; nothing is sent.
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** App event logger stand-in. */
public class AppEventsLogger {
    private final List<String> pending = new ArrayList<String>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context, String applicationId, Session session) {
        // Ignores its arguments, which the SDK's logger is bound to.
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        pending.add(eventName);
    }

    public void flush() {
        pending.clear();
    }
}
