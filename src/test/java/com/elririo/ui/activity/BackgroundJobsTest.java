/*
 * Tests for work the system starts rather than the person: push messages, location fences, links,
 * network changes and the upload of tracked actions. Robolectric records broadcasts, service
 * starts and pending intents without acting on them as a device would, so each test plays the
 * system's part by hand. It builds the recorded service or activity from its intent, delivers new
 * intents to the running main activity, and moves the device location. Results are read from
 * notifications, toasts, screen text and the actions StubServer collected.
 */
package com.elririo.ui.activity;

import static com.elririo.ui.activity.JobSteps.logIn;
import static com.elririo.ui.activity.JobSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elririo.auth.LoginManager;
import com.elririo.push.GCMIntentService;
import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.ui.ViewIds;
import com.elririo.utils.location.LocationListenerService;
import com.elririo.utils.StorageUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;

/** The jobs the system drives (push, geofences, deep links, network changes, activity upload), against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a link as a browser would: the manifest's VIEW/BROWSABLE filter picks the activity. */
    private Activity openLink(String link) {
        // Resolving through the package manager checks the manifest's VIEW/BROWSABLE filter, and
        // the assertion fails if the link would reach anything but DispatchActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(DispatchActivity.class.getName(), target.activityInfo.name);
        // setClassName makes the intent explicit for buildActivity while the link stays as its
        // data.
        return Robolectric.buildActivity(DispatchActivity.class, view.setClassName(app, target.activityInfo.name)).setup().get();
    }

    /** The main screen in front gets the intent a screen started for it (CLEAR_TOP|SINGLE_TOP). */
    private static void deliver(Activity from, Activity main) {
        // This takes the intent from's latest start out of its queue and hands it to main's
        // onNewIntent, since Robolectric does not deliver it.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(from).getNextStartedActivity());
    }

    /** The service the app last asked to start of the given class, started as the system starts it (else null). */
    private static Intent startedService(Class<?> type) {
        // The whole queue of started services is drained and the last match kept, so earlier
        // starts and other services' starts are dropped.
        Intent found = null;
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (type.getName().equals(next.getComponent().getClassName())) found = next;
        }
        return found;
    }

    /**
     * Logs in on a device whose location is on: closing the login's location-based offers prompt opts in, and the
     * login starts the location service, which loads the user's fences.
     */
    static Activity logInWithGeofencing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = logIn();
        // The recorded start is replayed: the service is created and gets one start command with
        // flags 0 and startId 1.
        Robolectric.buildService(LocationListenerService.class, startedService(LocationListenerService.class)).create().startCommand(0, 1);
        // The fences load from the server on a worker thread, so the wait idles the looper until
        // AppStateManager holds at least one.
        assertTrue(AppDriver.waitFor(() -> !AppStateManager.getInstance().getGeofences().isEmpty(), 10000));
        return main;
    }

    private static boolean toastShows(String text) {
        // The toast's own view text is read. While no toast exists, getLatestToast gives null, and
        // the exception that follows counts as "not yet" in waitFor.
        return AppDriver.waitFor(() -> text.equals(String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText())), 10000);
    }

    @Test
    public void pushPostsNotificationThatOpensItsMessage() {
        logIn();
        // setPackage keeps this push broadcast to the app's own receiver, which asks for
        // GCMIntentService to start.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", "A muffin on us").putExtra("messageID", "1102"));
        // Idling runs the receiver, so the service start is recorded before startedService looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent delivered = startedService(GCMIntentService.class);
        // onHandleIntent runs on the test thread here, so the notification exists when the next
        // line reads it.
        Robolectric.buildService(GCMIntentService.class, delivered).create().get().onHandleIntent(delivered);

        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("A muffin on us", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // the app was left: the tap starts it again at the message
        Activity dispatch = Robolectric.buildActivity(DispatchActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        Activity main = AppDriver.follow(dispatch);
        assertEquals("0", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        Activity claim = AppDriver.follow(AppDriver.openTab(main, "0"));
        assertTrue(claim instanceof ClaimCouponActivity);
    }

    @Test
    public void locationInsideFenceShowsItsMessageAndLeavingIsReported() {
        logInWithGeofencing();
        // The first position is inside the seeded fence and the second outside it, and each
        // crossing should raise its own toast.
        JobSteps.moveTo(39.7991, -89.6441);
        assertTrue(toastShows("Welcome to Corner Cafe: a free muffin with any coffee today"));
        JobSteps.moveTo(39.7800, -89.6000);
        assertTrue(toastShows("Thanks for visiting Corner Cafe"));
    }

    @Test
    public void locationLogsListWhatTheServiceLogged() throws Exception {
        // the diagnostic log is on (DIAGNOSTIC_LOG_ENABLED of the app's settings file)
        String settings = new String(StorageUtils.readStream(app.getAssets().open("alert_config.properties")), "UTF-8");
        // SettingsManager's loaded bundle is replaced with the asset file plus one more line. In a
        // properties file the later duplicate key wins, so the flag is true whatever the file
        // sets.
        ReflectionHelpers.setField(SettingsManager.getInstance(), "configBundle",
                new PropertyResourceBundle(new StringReader(settings + "\nDIAGNOSTIC_LOG_ENABLED=true\n")));
        try {
            Activity main = logInWithGeofencing();
            JobSteps.moveTo(39.7991, -89.6441);
            Activity account = AppDriver.openTab(main, "12");
            assertTrue(AppDriver.waitForText(account, "Settings"));
            tap(account, "Settings");
            Activity settingsScreen = AppDriver.follow(account);
            tap(settingsScreen, "Location log viewer");
            Activity logs = AppDriver.follow(settingsScreen);
            // The log file is named after today's date, so the name is built the same way when the
            // test runs.
            tap(logs, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
            assertTrue(AppDriver.waitForText(AppDriver.follow(logs), "39.7991,-89.6441 in: g31"));
            tap(settingsScreen, "Location list layout");
            assertTrue(AppDriver.waitForText(AppDriver.follow(settingsScreen), "g31: 39.799, -89.644 r=150.0"));
        } finally {
            // The bundle is reset in finally, so the changed settings do not stay in the singleton
            // for later tests even when an assertion fails.
            ReflectionHelpers.setField(SettingsManager.getInstance(), "configBundle", null);
        }
    }

    @Test
    public void linkBeforeLoginOpensItsMessageAfterIt() {
        // Clearing the session makes the link meet a logged-out app, so it is routed to login
        // first.
        LoginManager.getInstance().clearSessionData();
        Activity dispatch = openLink("alert://?type=inbox&messageid=1102");
        Activity login = AppDriver.follow(dispatch);
        assertTrue(login instanceof LoginActivity);
        AppDriver.settle(login);
        JobSteps.signIn(login, "demo@example.com", "demo1234");
        Activity main = AppDriver.follow(login);
        // After sign-in the main screen still opens on tab 0 for the linked message, so the link
        // survived the login.
        assertEquals("0", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertTrue(AppDriver.follow(AppDriver.openTab(main, "0")) instanceof ClaimCouponActivity);
    }

    @Test
    public void linksOpenTheirScreens() {
        Activity main = logIn();
        deliver(openLink("alert://?type=product&pageid=11&productid=403"), main);
        // These links take two starts to reach their screen: main starts one activity, and that
        // one starts the details.
        Activity product = AppDriver.follow(AppDriver.follow(main));
        assertTrue(product instanceof OfferDetailsActivity);
        assertTrue(AppDriver.waitForText(product, "Corner Cafe tote bag"));

        deliver(openLink("alert://?type=offer&offerid=301&pageid=11"), main);
        Activity offer = AppDriver.follow(AppDriver.follow(main));
        assertTrue(offer instanceof OfferDetailsActivity);
        assertTrue(AppDriver.waitForText(offer, "One per visit."));
        // a ticket offer shows its event's place
        deliver(openLink("alert://?type=offer&offerid=302&pageid=13"), main);
        Activity ticket = AppDriver.follow(AppDriver.follow(main));
        TextView place = (TextView) ticket.findViewById(ViewIds.location);
        // The place text fills in only after the server answers, so the wait watches the view
        // itself.
        assertTrue(AppDriver.waitFor(() -> place.getText().toString().contains("9 Hall Road"), 10000));

        deliver(openLink("alert://?type=shop&searchupc=HB250"), main);
        Activity search = AppDriver.follow(main);
        assertTrue(search instanceof CategoryProductsActivity);
        // the code names one product: its details open
        Activity details = AppDriver.follow(search);
        assertTrue(details instanceof ProductDetailsActivity);
        assertTrue(AppDriver.waitForText(details, "$8.50"));

        // a code that names no product: back on the main screen, the message
        deliver(openLink("alert://?type=shop&searchupc=0099887766"), main);
        Activity unknown = AppDriver.follow(main);
        // The search screen's result code 1 is what this test waits for when the code names
        // nothing. Back then returns that result to main, which shows the toast.
        assertTrue(AppDriver.waitFor(() -> shadowOf(unknown).getResultCode() == 1, 10000));
        unknown.onBackPressed();
        ShopJobsTest.returnTo(main, unknown);
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineIndicatorFollowsTheNetwork() {
        Activity main = logIn();
        AppDriver.openTabLabelled(main, "Inbox");
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network in effect before is kept so it can be restored afterwards.
        NetworkInfo up = network.getActiveNetworkInfo();
        // No active network plus the CONNECTIVITY_ACTION broadcast makes the app show its offline
        // text. Idling runs the receiver before the screen is read.
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.describe(main).contains("Offline mode"));
        shadowOf(network).setActiveNetworkInfo(up);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppDriver.describe(main).contains("Offline mode"));
    }

    @Test
    public void trackedActionsReachServerAndFileEmpties() throws Exception {
        logIn();
        // The app's private file of tracked actions counts as emptied once it no longer exists,
        // which the wait requires together with the server having received entries.
        File tracking = app.getFileStreamPath("tracking.data");
        assertTrue(AppDriver.waitFor(() -> !server.activities().isEmpty() && !tracking.exists(), 10000));
        // Each collected entry is a Map, and the first one carries the uid of the user who logged
        // in.
        assertEquals("demo@example.com", ((Map<?, ?>) server.activities().get(0)).get("uid"));
    }
}
