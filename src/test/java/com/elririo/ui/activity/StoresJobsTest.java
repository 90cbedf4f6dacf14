/*
 * Runs one Stores-tab journey under Robolectric. It logs in, grants fine location and puts the
 * device at 39.80, -89.64, then opens tab "6" and picks the store listed 0.2 mile away. It sets
 * that store as my store, and checks the choice both in AppStateManager and on the list after
 * going back.
 */
package com.elririo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.elririo.testing.AppDriver;
import com.elririo.testing.StubServerRule;
import com.elririo.utils.settings.AppStateManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Stores tab's jobs, from the launcher against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StoresJobsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own StubServerRule.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Logs in on a device whose GPS has a fix in Springfield, and opens the Stores tab. */
    private static Activity openStores() {
        Activity main = JobSteps.logIn();
        // Granted on Robolectric's application shadow before the position is set and the tab is
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        JobSteps.moveTo(39.80, -89.64);
        return AppDriver.openTab(main, "6");
    }

    @Test
    public void nearbyStoreBecomesMyStore() {
        Activity stores = openStores();
        assertTrue(AppDriver.waitForText(stores, "0.2 mile away"));
        ShopJobsTest.tap(stores, "Corner Cafe Main Street");
        Activity shop = AppDriver.follow(stores);
        assertTrue(shop instanceof ShopDetailsActivity);
        ShopJobsTest.tap(shop, "Set as my store");
        assertTrue(AppDriver.waitForText(shop, "Remove as my store"));
        // Checks the stored choice as well as the button text.
        assertEquals("Corner Cafe Main Street", AppStateManager.getInstance().getDefaultUserShop().getShopName());
        shop.onBackPressed();
        ShopJobsTest.returnTo(stores, shop);
        assertTrue(AppDriver.waitForText(stores, "This is my store"));
    }
}
