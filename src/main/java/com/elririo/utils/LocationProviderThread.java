/*
 * Daemon thread that owns the looper on which LocationManager delivers updates to LocationTracker.
 * The manager and provider fields must be set before start().
 */
package com.elririo.utils;

import android.location.LocationManager;
import android.os.Looper;

/**
 * Looper thread on which LocationTracker receives updates from its provider; the tracker quits
 * the looper to stop. Updates are asked for at most once a minute or 100 m.
 */
class LocationProviderThread extends Thread {
    final LocationTracker tracker;
    LocationManager manager;
    String provider;

    LocationProviderThread(LocationTracker tracker) {
        super("LocationProvider");
        this.tracker = tracker;
        setDaemon(true);
    }

    @Override
    public void run() {
        Looper.prepare();
        tracker.looper = Looper.myLooper();
        // If registering fails, for example because permission is denied or the provider is
        // unknown, the tracker stops updates and the thread ends without looping.
        try {
            manager.requestLocationUpdates(provider, 60000L, 100f, tracker, tracker.looper);
        } catch (RuntimeException e) {
            tracker.stopLocationUpdates();
            return;
        }
        tracker.scheduleRefresh();
        Looper.loop();
    }
}
