/*
 * Manual launch harness: the stub server rule wraps the single test, which opens the launcher
 * activity, lets it settle and prints its class name and description between === lines.
 */
package com.elririo;

import android.app.Activity;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the server replacement, launches the manifest's launcher activity under
 * Robolectric and prints what the first screen shows. Not part of the test suite (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void start() {
        Activity first = AppDriver.launch();
        AppDriver.settle(first);
        // The markers set the screen dump apart from the rest of the test output.
        System.out.println("=== " + first.getClass().getSimpleName() + " ===");
        System.out.print(AppDriver.describe(first));
        System.out.println("===");
    }
}
