/*
 * Runs the app under Robolectric from the outside. launch resets the app's login and cache state
 * and starts the launcher activity. follow and openTab build the next activity from an intent a
 * screen recorded, and describe and withText read the visible view tree. All waiting goes through
 * waitFor, which idles the main looper and sleeps briefly in turn until a condition holds or a
 * deadline passes, so results the app posts back from other threads get run. The class keeps no
 * state of its own: what calls share is Robolectric's shadow state, such as each activity's queue
 * of started intents and the latest dialog.
 */
package com.elririo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.elririo.auth.LoginManager;
import com.elririo.services.CacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app under Robolectric the way a person would: starts the manifest's launcher activity, lets the
 * main looper run while the app's requests go to the server replacement, follows the activities the app starts,
 * reads what a screen shows and clicks on it.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * Starts the activity that the manifest names MAIN/LAUNCHER, as the launcher does, as on a fresh install: the
     * app's logout clears what an earlier test left in the app's static state and cache, the answers it keeps for
     * good (the app info) included.
     */
    public static Activity launch() {
        // ReflectionHelpers finds the private field savedFileNames by name, so renaming it or
        // changing its type in CacheManager makes this throw at run time.
        ReflectionHelpers.<List<String>>getField(CacheManager.getInstance(), "savedFileNames").clear();
        // Both resets come before the activity is built, because setup() runs onCreate and
        // onResume, which would already read that state.
        LoginManager.getInstance().clearSessionData();
        // This is the intent the home screen sends, limited to this package so only the app's own
        // manifest can answer it.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If no activity declares MAIN/LAUNCHER, info is null and the next line throws
        // NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        try {
            // asSubclass throws ClassCastException if the manifest's class is not an Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The resolved component makes the intent explicit for buildActivity, and the
            // activity's getIntent() still sees MAIN, LAUNCHER and NEW_TASK as a launcher sends
            // them.
            main.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setup() takes the activity through create, start and resume and makes it visible
            // before it is returned.
            return Robolectric.buildActivity(type, main).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next activity that {@code from} asks for (waiting up to ten seconds), or returns null if none. */
    public static Activity follow(final Activity from) {
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // finds it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        }, 10000);
        // getNextStartedActivity removes the intent from the shadow's queue, so a second follow on
        // the same activity gives the activity started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        // null comes back on a timeout, and also for an intent without a component, such as one
        // that only names an action for another app.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The app's own intent is passed on unchanged, so its extras and flags reach the new
            // activity's getIntent().
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits up to ten seconds for a dialog in front, and returns it (or null). */
    public static Dialog waitForDialog() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog() != null;
            }
        }, 10000);
        // The dialog is checked again after the wait, so one that closed during the last poll
        // gives null rather than a stale reference.
        return dialog();
    }

    /** Waits up to ten seconds until the activity shows the text. */
    public static boolean waitForText(final Activity activity, final String text) {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This is a substring match on the whole description, so the text may sit inside a
                // longer line or be a button's bracketed [label].
                return describe(activity).contains(text);
            }
        }, 10000);
    }

    /**
     * The activity of one tab of a tab host, started as the host would start it (with the host as its parent).
     * Robolectric's TabHost keeps the tabs' specs and starts no tab activity itself.
     */
    public static Activity openTab(Activity host, String tag) {
        TabHost tabs = (TabHost) host.findViewById(android.R.id.tabhost);
        // The tag must be one the host added; nothing here handles a missing spec.
        TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabs)).getSpecByTag(tag);
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The activity is built but not yet set up, so the parent is attached before its
            // onCreate runs.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // With the parent set, getParent() inside the tab activity returns the host, as under
            // a real TabHost.
            shadowOf(controller.get()).setParent(host);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The tab of a tab host with this label, started as openTab starts it. */
    public static Activity openTabLabelled(Activity host, String label) {
        TabHost tabs = (TabHost) host.findViewById(android.R.id.tabhost);
        // This reads the shadow's tabSpecs field, which holds the specs in the order the host
        // added them. The first tab whose label matches wins.
        for (TabHost.TabSpec spec : ReflectionHelpers.<List<TabHost.TabSpec>>getField(Shadow.extract(tabs), "tabSpecs")) {
            // Calling equals on the argument skips tabs that have no label instead of throwing.
            if (label.equals(((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorLabel())) {
                return openTab(host, spec.getTag());
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** The labels of a tab host's tabs, in order. */
    public static List<String> tabLabels(Activity host) {
        TabHost tabs = (TabHost) host.findViewById(android.R.id.tabhost);
        List<String> labels = new ArrayList<String>();
        for (TabHost.TabSpec spec : ReflectionHelpers.<List<TabHost.TabSpec>>getField(Shadow.extract(tabs), "tabSpecs")) {
            // A tab without a text label adds null here.
            labels.add(((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorLabel());
        }
        return labels;
    }

    /** Lets the main looper run (the app's requests answer on other threads) until the condition holds. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) {
        // The deadline uses wall-clock time, because the app's worker threads run in real time
        // while the looper is only idled by hand.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling runs every task queued on the main looper, including callbacks that worker
            // threads posted since the last pass, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not yet
            }
            // The condition is evaluated before the deadline test, so even a millis of 0 checks it
            // at least once.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // With 20 ms between passes, a 10000 ms limit allows at most about 500 passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored for the caller, and the condition is reported as
                // unmet.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the app run until what the screen shows has stayed the same for half a second (ten seconds at most). */
    public static void settle(final Activity activity) {
        // One-element arrays let the anonymous Callable change values that it must capture as
        // final.
        final String[] last = { null };
        // since starts at 0, and last starts as null, which differs from any description. So the
        // first poll sets since to now, and nothing can settle sooner than half a second after
        // that.
        final long[] since = { 0 };
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String now = describe(activity);
                if (!now.equals(last[0])) {
                    last[0] = now;
                    since[0] = System.currentTimeMillis();
                }
                // For example, a description that last changed at t=1000 ms makes this true at the
                // first poll after t=1500. A screen that never stops changing runs out the 10 s,
                // and settle returns anyway.
                return System.currentTimeMillis() - since[0] > 500;
            }
        }, 10000);
    }

    /** The dialog in front, if any. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed still comes back from ShadowDialog, so
        // isShowing turns it into null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts of the activity and of the dialog in front, one a line; buttons as [text]. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        // Dialog texts come after a separator line so a test can tell them from the screen's
        // texts. A dialog without a window is skipped.
        if (dialog != null && dialog.getWindow() != null) {
            out.append("-- dialog --\n");
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An INVISIBLE or GONE view hides its whole subtree, as on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                // Button extends TextView, so it is handled here and only marked with brackets.
                // For example, a Save button adds the line [Save].
                out.append(view instanceof Button ? "[" + text + "]" : text.toString()).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('(').append(hint).append(")\n");
            }
        }
        // The walk is depth-first in child order, so lines follow the view tree rather than screen
        // position.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The visible views under root whose text equals the given one. */
    public static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<View>();
        find(root, text, found);
        return found;
    }

    private static void find(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The whole text is compared exactly, case included and without describe's brackets, so a
        // button labelled Save matches "Save".
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            found.add(view);
        }
        // Children of a match are searched too, so nested matches are all returned, parents before
        // children.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, found);
            }
        }
    }
}
