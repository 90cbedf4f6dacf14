/*
 * Drives geofencing from start commands: updateFenceStatus reloads the fence list and registers
 * for coarse, low-power location updates, or tears everything down when geofencing is off. Each
 * location goes through checkFences, which diffs the fences containing it against inFences and
 * reports exits, then entries, to the delegate made in onCreate. inFences is the shared state;
 * checkFences and the fence load's success both change it under the service's lock.
 */
package com.elririo.utils.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.elririo.model.Geofence;
import com.elririo.services.GeofenceListService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.DefaultGeofenceDelegate;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Background service for geofencing. Started with the extra "update_fence_status" whenever the
 * user's geofencing state may have changed: while geofencing is active it loads the user's fences,
 * follows the device location and reports fence enters and exits to a GeofenceListener
 * (DefaultGeofenceDelegate); otherwise it stops listening and ends itself.
 */
public class LocationListenerService extends Service implements LocationListener, ServiceListener {
	public static final String EXTRA_UPDATE_FENCE_STATUS = "update_fence_status";
	private static final long MIN_TIME_MS = 60000L;
	private static final float MIN_DISTANCE_M = 50f;

	private GeofenceListener delegate;
	private final Set<Geofence> inFences = new HashSet<Geofence>();
	/**
	 * True only while this service is registered with the LocationManager, so updates are never
	 * requested twice and removeUpdates runs only when needed.
	 */
	private boolean listening;
	/**
	 * Non-null while a fence list load is running; a new update command does not start a second
	 * one.
	 */
	private GeofenceListService fenceRequest;

	@Override
	public void onCreate() {
		super.onCreate();
		delegate = new DefaultGeofenceDelegate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent counts as an update request; starts without the extra do nothing.
		if (intent == null || intent.getBooleanExtra(EXTRA_UPDATE_FENCE_STATUS, false))
			updateFenceStatus();
		return START_NOT_STICKY;
	}

	private void updateFenceStatus() {
		if (!AppStateManager.getInstance().isGeofencingActive()) {
			stopListening();
			// Forgetting the fences means the ones the device is in are reported as entered again
			// once geofencing is switched back on.
			inFences.clear();
			stopSelf();
			return;
		}
		if (fenceRequest == null) {
			fenceRequest = ServiceFactory.getInstance().createGeofenceListService();
			fenceRequest.setListener(this);
			fenceRequest.start();
		}
		// Listening starts without waiting for the load, so early checks use the fences already
		// stored.
		startListening();
	}

	private void startListening() {
		if (listening)
			return;
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		try {
			String provider = manager.getBestProvider(criteria, true);
			// With no enabled provider nothing registers and listening stays false, so the next
			// update command tries again.
			if (provider != null) {
				manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
				listening = true;
				Location last = manager.getLastKnownLocation(provider);
				if (last != null)
					checkFences(last);
			}
		} catch (RuntimeException e) {
			// A SecurityException from missing location permission is a RuntimeException and is
			// logged here.
			Log.e("Geofence", "location updates unavailable", e);
		}
	}

	private void stopListening() {
		if (listening) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
			listening = false;
		}
	}

	/** Compares the fences containing the location with the previous ones and reports changes. */
	private synchronized void checkFences(Location location) {
		List<Geofence> fences = AppStateManager.getInstance().getGeofences();
		Set<Geofence> now = new HashSet<Geofence>();
		for (Geofence fence : fences) {
			Location center = new Location("geofence");
			center.setLatitude(fence.getLatitude());
			center.setLongitude(fence.getLongitude());
			// distanceTo gives metres: with radius 100, a device 80 m from the centre is inside,
			// one 120 m away is not.
			if (location.distanceTo(center) <= fence.getRadius())
				now.add(fence);
		}
		// Example: previously in {A, B}, now in {B, C} gives entered {C} and exited {A}.
		Set<Geofence> entered = new HashSet<Geofence>(now);
		entered.removeAll(inFences);
		Set<Geofence> exited = new HashSet<Geofence>(inFences);
		exited.removeAll(now);
		// inFences is updated before any callback, so each listener call sees the set after the
		// change.
		inFences.clear();
		inFences.addAll(now);
		log(location);
		// Exits go out before entries, each with a fresh copy so the listener cannot alter
		// inFences.
		for (Geofence fence : exited)
			delegate.onFenceExit(fence, new HashSet<Geofence>(inFences), location);
		for (Geofence fence : entered)
			delegate.onFenceEnter(fence, new HashSet<Geofence>(inFences), location);
	}

	/**
	 * With the diagnostic log on, each location checked and the fences it lies in are appended to the day's file of
	 * the "location_logs" directory, which the settings' LocationLogListActivity lists.
	 */
	private void log(Location location) {
		if (!SettingsManager.getInstance().isDiagnosticLogEnabled())
			return;
		Date time = new Date();
		File file = new File(getDir("location_logs", Context.MODE_PRIVATE), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time) + ".log");
		StringBuilder line = new StringBuilder(time + " " + location.getLatitude() + "," + location.getLongitude() + " in:");
		for (Geofence fence : inFences)
			line.append(' ').append(fence.getId());
		try {
			// true opens the file in append mode, so each check adds a line to the day's file.
			FileWriter out = new FileWriter(file, true);
			out.write(line.append('\n').toString());
			out.close();
		} catch (IOException e) {
			Log.e("Geofence", "location log not written", e);
		}
	}

	@Override
	public void onDestroy() {
		stopListening();
		if (fenceRequest != null)
			fenceRequest.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
		checkFences(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onRequestError(ServiceTask task, Exception e) {
		// Clearing it lets the next update command retry the load.
		fenceRequest = null;
		Log.e("Geofence", "failed to load geofences", e);
	}

	/** The fences are stored by the request itself; the ones no longer listed are forgotten. */
	@Override
	public synchronized void onRequestSuccess(ServiceTask task, Object result) {
		fenceRequest = null;
		// A fence dropped from the list leaves inFences without an exit call.
		inFences.retainAll(AppStateManager.getInstance().getGeofences());
	}
}
