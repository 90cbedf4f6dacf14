/*
 * Keeps the device's last coarse, low-power location in a process-wide singleton and notifies
 * registered callbacks when it changes. initialize stores the context and starts updates;
 * startLocationUpdates seeds from the last known fix and starts a LocationProviderThread with the
 * chosen provider, while this object receives fixes as the LocationListener. getCurrentLocation
 * keeps updates alive: it restarts them if stopped, or stamps lastRequestTime and schedules a
 * refresh task. The start, stop, schedule and refresh methods are synchronized on this object and
 * share listening, refreshTask, lastRequestTime and looper.
 */
package com.elririo.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.elririo.services.ServiceFactory;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationTracker implements LocationListener {
    private static final LocationTracker instance = new LocationTracker();
    private static Context appContext;
    /**
     * Time in ms of the latest start or getCurrentLocation call; the refresh delay counts from it.
     */
    long lastRequestTime;
    Looper looper;
    TimerTask refreshTask;
    private GeoLocation currentLocation;
    /**
     * True from a successful provider start until stopLocationUpdates; checked so updates are not
     * started twice.
     */
    boolean listening = false;
    private List<LocationCallback> listeners = new ArrayList<>();
    /**
     * Daemon timer, so a pending refresh task does not keep the JVM alive.
     */
    private Timer timer = new Timer(true);

    private LocationTracker() {

    }

    public static LocationTracker getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        appContext = context;
        // Updates start only when not already listening, so repeated calls do not start a second
        // provider thread.
        if (!getInstance().listening)
            getInstance().startLocationUpdates();
    }

    private void notifyListeners(GeoLocation location) {
        Iterator<LocationCallback> it = listeners.iterator();
        while (it.hasNext()) {
            LocationCallback listener = it.next();
            listener.onLocationUpdate(location);
        }
    }

    private void updateLocation(Location location) {
        // The first fix creates the shared object; later fixes update it only when latitude or
        // longitude differ, and only those changes also send a location update through the service
        // factory.
        if (currentLocation == null) {
            currentLocation = new GeoLocation(this);
            currentLocation.setLatitude(location.getLatitude());
            currentLocation.setLongitude(location.getLongitude());
            AppStateManager.getInstance().setWifiSyncNeeded(true);
            // Listeners get the shared object after the new coordinates are copied in above.
            notifyListeners(currentLocation);
        } else if (currentLocation.getLatitude() != location.getLatitude() || currentLocation.getLongitude() != location.getLongitude()) {
            currentLocation.setLatitude(location.getLatitude());
            currentLocation.setLongitude(location.getLongitude());
            ServiceFactory.getInstance().createLocationUpdateService().sendUpdate();
            AppStateManager.getInstance().setWifiSyncNeeded(true);
            notifyListeners(currentLocation);
        }
    }

    private synchronized void startLocationUpdates() {
        Context context = resolveContext();
        if (context != null) {
            lastRequestTime = System.currentTimeMillis();
            LocationProviderThread thread = new LocationProviderThread(this);
            LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            try {
                // Coarse accuracy and low power steer the choice; true limits it to enabled
                // providers, and a null result leaves listening false.
                String provider = manager.getBestProvider(criteria, true);
                if (provider != null) {
                    // Seeding with the last known fix gives callers a location before the first
                    // live update.
                    Location lastKnownLocation = manager.getLastKnownLocation(provider);
                    if (lastKnownLocation != null) {
                        updateLocation(lastKnownLocation);
                    }
                    listening = true;
                    // The manager and provider are set on the thread before start().
                    thread.manager = manager;
                    thread.provider = provider;
                    thread.start();
                }
            } catch (Exception err) {
                // Provider errors are logged rather than rethrown.
                Log.e("Location", err.getMessage(), err);
            }
        }
    }

    final synchronized void scheduleRefresh() {
        // Any pending task is cancelled first so at most one refresh task is pending.
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (listening) {
            refreshTask = new IdleTimeoutTask(this);
            // Delay is the rest of a 300000 ms window since lastRequestTime, at least 5000 ms.
            // Example: a request 120000 ms ago gives 180000; one 298000 ms ago gives 2000, raised
            // to 5000; an older one goes negative and is also raised to 5000.
            long delay = 300000L - (System.currentTimeMillis() - lastRequestTime);
            if (delay <= 5000L) {
                delay = 5000L;
            }
            timer.schedule(refreshTask, delay);
        }
    }

    final synchronized void stopLocationUpdates() {
        if (listening) {
            try {
                // The looper is quit first with its errors only logged, so removing updates still
                // runs.
                if (looper != null) {
                    try {
                        looper.quit();
                    } catch (Throwable err) {
                        Log.w("AlertLocationManager", "Looper stop failed", err);
                    }
                    looper = null;
                }
                Context context = resolveContext();
                if (context != null) {
                    LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
                    manager.removeUpdates(this);
                }
                listening = false;
            } catch (Throwable err) {
                // Any failure still clears listening, so a later call can start updates again.
                listening = false;
            }
        }
    }

    private Context resolveContext() {
        if (appContext == null) {
            appContext = AppStateManager.getInstance().getApplicationContext();
        }
        return appContext;
    }

    private synchronized void refreshLocation() {
        if (!listening) {
            startLocationUpdates();
        } else {
            lastRequestTime = System.currentTimeMillis();
            // Only schedules when none is pending; an already pending task keeps the delay it was
            // given.
            if (refreshTask == null) {
                scheduleRefresh();
            }
        }
    }

    public void setLocation(Location platformLocation) {
        GeoLocation geoLocation = new GeoLocation(this);
        geoLocation.setLatitude(platformLocation.getLatitude());
        geoLocation.setLongitude(platformLocation.getLongitude());
        // Replaces the shared object without notifying listeners or setting sync flags.
        currentLocation = geoLocation;
    }

    public GeoLocation getCurrentLocation() {
        refreshLocation();
        return currentLocation;
    }

    @Override
    public void finalize() throws Throwable {
        if (listening) {
            stopLocationUpdates();
        }
        super.finalize();
    }

    @Override
    public void onLocationChanged(Location location) {
        updateLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Listeners get null only if a location was known; the location is then cleared either
        // way.
        if (currentLocation != null) {
            AppStateManager.getInstance().setWifiSyncNeeded(true);
            notifyListeners(null);
        }
        currentLocation = null;
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
