/*
 * Shared steps for this package's job tests, acting on screens the way a person would. logIn
 * launches the app, settles it and submits the form through signIn, which then clears the location
 * prompt; it returns the screen the login started. tap finds its view through target and clicks
 * either that view or its list row. acceptTerms and closeGeofencingPrompt read Robolectric's list
 * of shown dialogs, so they only see what an earlier step has opened and settled. handBack replays
 * a finished child screen's result into its parent.
 */
package com.elririo.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elririo.testing.AppDriver;
import com.elririo.ui.ViewIds;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** A person's steps shared by the job tests of this package: log in, find and tap what a screen shows, go back. */
final class JobSteps {
    /**
     * Holds static steps only; it is never instantiated.
     */
    private JobSteps() {
    }

    /** Logs in from the launcher as the seed user and returns the main screen. */
    static Activity logIn() {
        // These must match the stub server's seed user, whose e-mail the login tests assert
        // afterwards.
        return logIn("demo@example.com", "demo1234");
    }

    /** Logs in from the launcher as the given user and returns the main screen. */
    static Activity logIn(String uid, String password) {
        Activity login = AppDriver.launch();
        AppDriver.settle(login);
        signIn(login, uid, password);
        return AppDriver.follow(login);
    }

    /** Fills the login screen's form, taps its login button and closes the location prompt if it shows. */
    static void signIn(Activity login, String uid, String password) {
        ((EditText) login.findViewById(ViewIds.uid)).setText(uid);
        ((EditText) login.findViewById(ViewIds.password)).setText(password);
        login.findViewById(ViewIds.login_button).performClick();
        // Settled first so the server's answer, and any prompt it brings up, is shown before the
        // dialog sweep looks for it.
        AppDriver.settle(login);
        closeGeofencingPrompt(login);
    }

    /** The device's GPS reports this place a minute later (the location service asks for updates a minute apart at most). */
    static void moveTo(double latitude, double longitude) {
        // Moving the shadow clock a minute ahead first puts the new fix at least the update
        // spacing after any earlier one.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Both the wall-clock and the elapsed-realtime stamps come from the advanced clocks, so
        // the fix reads as current.
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * Accepts the terms dialogs in front (a new account has not accepted them), the one on top first, and closes the
     * location prompt, among them or after them.
     */
    static void acceptTerms(Activity activity) {
        // Fails at once when no dialog appeared, then settles so that every dialog opened on
        // resume is in the shown list.
        assertNotNull(AppDriver.waitForDialog());
        AppDriver.settle(activity);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the list from its end, taking a later entry as higher on the stack. Hidden dialogs
        // and progress dialogs are skipped because they have nothing to press.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (!dialog.isShowing() || dialog instanceof ProgressDialog) {
                continue;
            }
            View close = dialog.findViewById(ViewIds.geofencing_close);
            (close != null ? close : ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE)).performClick();
            AppDriver.settle(activity);
        }
        // A last sweep catches a location prompt that only opened after the terms were accepted.
        closeGeofencingPrompt(activity);
    }

    /**
     * Closes the location-based offers prompt that login shows a user who has not opted in yet while the device's
     * location is on (closing it opts in), as a person would with its close button.
     */
    static void closeGeofencingPrompt(Activity login) {
        // Iterates over a copy because clicking and settling can show new dialogs while the loop
        // runs.
        for (Dialog prompt : new ArrayList<Dialog>(ShadowDialog.getShownDialogs())) {
            if (prompt.isShowing() && prompt.findViewById(ViewIds.geofencing_close) != null) {
                prompt.findViewById(ViewIds.geofencing_close).performClick();
                AppDriver.settle(login);
            }
        }
    }

    /** The list row, else the button, that shows the text (the last one on screen, past the title bar). */
    static View target(View root, String text) {
        // Taking the last match skips a title bar earlier in the tree that shows the same text. An
        // empty match list throws IndexOutOfBoundsException.
        List<View> views = AppDriver.withText(root, text);
        View view = views.get(views.size() - 1);
        // First climbs to see whether the text sits inside an adapter view. If it does, the
        // adapter view's direct child, the row, is returned even when it has no click listener.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                return row;
            }
        }
        // Otherwise climbs to the nearest ancestor with a click listener. The climb throws once it
        // leaves the view tree without finding one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps what shows the text, as a person would: a button or a list's row. */
    static void tap(View root, String text) {
        View view = target(root, text);
        // A view without listeners can only be a row returned by target, so its parent is the
        // adapter view. The click then goes through performItemClick with the row's position and
        // id, reaching the item-click listener as a real tap would.
        if (!view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int at = list.getPositionForView(view);
            list.performItemClick(view, at, list.getItemIdAtPosition(at));
        } else {
            view.performClick();
        }
    }

    /**
     * Searches only the activity's own window from its decor view. For a dialog, pass the dialog's
     * decor view to the View overload instead.
     */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Hands a finished screen's result back to the screen that started it for one, which comes to the front again. */
    static void handBack(Activity child, Activity parent) {
        // Pauses the parent, delivers the child's result with the child's start intent, then
        // resumes the parent. This matches the platform's order, where the result arrives before
        // onResume.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(parent);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        system.callActivityOnResume(parent);
    }
}
