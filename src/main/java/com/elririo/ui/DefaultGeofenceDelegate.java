/*
 * Reacts to geofence enter and exit callbacks by logging them through ActionTracker and then
 * either reporting them to the backend or, when SettingsManager's geofencing debug flag is on,
 * posting a local notification. onFenceEnter and onFenceExit compute the distance from the last
 * known location to the fence centre, then hand off to dispatchFenceEvent, which picks the path.
 * The backend path starts a GeofenceEventService with a response listener tied to this delegate
 * and the fence. The debug path has showNotification fill in title and text, with
 * getNotificationId picking a partly random id.
 */
package com.elririo.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.NotificationCompat;

import com.elririo.model.Geofence;
import com.elririo.model.GeofenceAction;
import com.elririo.model.GeofenceActionType;
import com.elririo.services.GeofenceEventService;
import com.elririo.services.ServiceFactory;
import com.elririo.ui.activity.DispatchActivity;
import com.elririo.utils.RandomUtils;
import com.elririo.utils.location.GeofenceListener;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.List;
import java.util.Set;

/**
 * The implementation of <code>GeofenceListener</code> that sends geofence
 * events to the backend. In geofencing debug mode it shows a local
 * notification with the radius and distance of the fence instead.
 * 
 */
public class DefaultGeofenceDelegate implements GeofenceListener {
	static char separator = '|';

	private int getNotificationId(Geofence currentGeofence, FenceAction action) {
		// Fixed id used only when no fence is given.
		int notificationId = -8675309;

		if (currentGeofence != null) {
			int prime = 11; // start off as any prime
			int n = currentGeofence.hashCode();
			// For a hash of 2 on enter: 11 * 2 = 22, plus 31 = 53, then 11 * 53 = 583 plus the
			// random part. Large hashes make the int arithmetic wrap silently.
			notificationId = prime * n;
			n = (action == FenceAction.ENTER) ? 31 : 37;
			notificationId = notificationId + n;

			// random part so that repeated events on the same fence get
			// separate notifications
			notificationId = (prime * notificationId)
					+ RandomUtils.nextInt(0, 1000);
		}

		return notificationId;
	}

	private void showNotification(NotificationManager nm,
			NotificationCompat.Builder displayNotificationBuilder, Geofence gf,
			Location loc, FenceAction action) {

		// Overwrites the title the caller already set on the builder.
		String ticker = (action == FenceAction.ENTER) ? "Entered: " : "Exited: ";
		ticker = ticker.concat(gf.getId());

		displayNotificationBuilder.setContentTitle(ticker);

		StringBuffer contextText = new StringBuffer();
		contextText.append("Radius: " + gf.getRadius() + "m, ");
		// Without a location the text ends after the radius part, trailing ", " included.
		if (loc != null) {
			Location currFence = new Location("GeoFencer");
			currFence.setLatitude(gf.getLatitude());
			currFence.setLongitude(gf.getLongitude());
			float distanceInMeters = loc.distanceTo(currFence);
			contextText.append("Distance: " + distanceInMeters);
		}

		displayNotificationBuilder.setContentText(contextText.toString());

		int id = getNotificationId(gf, action);
		nm.notify(id, displayNotificationBuilder.build());
	}

	private void dispatchFenceEvent(FenceAction action, Geofence gf,
			Set<Geofence> inFences, Location loc) {

		if (!SettingsManager.getInstance().isGeofencingDebug()) {
			// make the service call
			GeofenceEventService gfEvt = ServiceFactory.getInstance()
					.createGeofenceEventService();
			gfEvt.setGeofenceId(gf.getId());
			gfEvt.setEntering(action == FenceAction.ENTER);

			// Fully qualified because the imported GeofenceListener interface from utils.location
			// has the same simple name.
			com.elririo.ui.GeofenceListener responseListener = new com.elririo.ui.GeofenceListener(this,
					gf);
			gfEvt.setListener(responseListener);
			// Id, direction and listener are all set before start so the service has them when it
			// runs.
			gfEvt.start();

		} else {
			NotificationManager nm = (NotificationManager) AppStateManager
					.getInstance().getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					AppStateManager.getInstance()
							.getApplicationContext())
					.setContentTitle("Geofence Notification").setContentText(gf.getId())
					.setSmallIcon(ResourceIds.icon_notification);

			mBuilder.setOngoing(false);
			// Auto-cancel is off, so tapping the notification leaves it in the shade.
			mBuilder.setAutoCancel(false);

			Intent repostIntent = new Intent(AppStateManager
					.getInstance().getApplicationContext(),
					DispatchActivity.class);
			// Tapping opens DispatchActivity, clearing activities above it if it is already in the
			// task.
			repostIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FLAG_CANCEL_CURRENT with request code 0 replaces the pending intent of any earlier
			// debug notification, so all of them open the same fresh intent.
			PendingIntent pi = PendingIntent.getActivity(AppStateManager
					.getInstance().getApplicationContext(), 0,
					repostIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			mBuilder.setContentIntent(pi);
			showNotification(nm, mBuilder, gf, loc, action);
		}

	}

	/**
	 * Counts the geofence actions of type
	 * GeofenceActionType.InboxNotification.
	 * 
	 * @param actions the geofence actions to check
	 * @return the number of inbox notification actions
	 */
	static int countInboxNotifications(List<GeofenceAction> actions) {
		// A null list throws NullPointerException; an empty one gives 0.
		int notificationCount = 0;

		for (GeofenceAction action : actions) {
			if (action.getActionType() == GeofenceActionType.InboxNotification)
				++notificationCount;
		}
		return notificationCount;
	}

	@Override
	public void onFenceEnter(Geofence entering, Set<Geofence> inFences,
			Location lastKnownLocation) {
		Location currFence = new Location("test");
		currFence.setLatitude(entering.getLatitude());
		currFence.setLongitude(entering.getLongitude());
		// Distance in metres from the last known location to the fence centre, logged with the
		// enter event.
		float distanceInMeters = lastKnownLocation.distanceTo(currFence);
		ActionTracker.trackGeofenceEnter(entering.getId(),
				lastKnownLocation, distanceInMeters);
		dispatchFenceEvent(FenceAction.ENTER, entering, inFences,
				lastKnownLocation);
	}

	@Override
	public void onFenceExit(Geofence exiting, Set<Geofence> inFences,
			Location lastKnownLocation) {
		Location currFence = new Location("test");
		currFence.setLatitude(exiting.getLatitude());
		currFence.setLongitude(exiting.getLongitude());

		// Without a location the exit is not logged to ActionTracker, but it is still dispatched,
		// and the debug notification then leaves out the distance.
		if (lastKnownLocation != null)

		{
			float distanceInMeters = lastKnownLocation
					.distanceTo(currFence);
			ActionTracker.trackGeofenceExit(exiting.getId(),
					lastKnownLocation, distanceInMeters);
		}
		dispatchFenceEvent(FenceAction.EXIT, exiting, inFences,
				lastKnownLocation);
	}
}
