/*
 * Drives the Explore tab from a fresh login, through a brand page to a store category and one of
 * its items. Each step checks the screen's text against the stub server's seed, and each test gets
 * its own server from the rule.
 */
package com.elririo.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The content area's jobs (Explore tab), from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Runs a whole seed-user login before opening the tab, so every test starts from the main
     * screen.
     */
    private static Activity openTab(String tag) {
        return AppDriver.openTab(JobSteps.logIn(), tag);
    }

    @Test
    public void brandPageCatalogOpensStoreCategoryAndItem() {
        Activity explore = openTab("5");
        ShopJobsTest.tap(explore, "Corner Cafe");
        assertTrue(AppDriver.waitForText(explore, "Offers"));
        // The second tap on the name, once the page shows Offers, is the one whose started screen
        // follow then picks up.
        ShopJobsTest.tap(explore, "Corner Cafe");
        Activity category = AppDriver.follow(explore);
        assertTrue(category instanceof StoreCategoryActivity);
        ShopJobsTest.tap(category, "Corner Cafe tote bag");
        Activity item = AppDriver.follow(category);
        assertTrue(AppDriver.waitForText(item, "Canvas tote."));
    }
}
